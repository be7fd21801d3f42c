/*
 * Hosts three pages in a ViewPager (recent plays, downloads and likes), with a text tab for each
 * page and an edit button. onPageSelected and the showX methods go through the selectX methods.
 * Each selectX marks one tab selected, records currentTab and clears pendingIndex. Pages are found
 * by scanning the pager's children by type, so a getter returns null when the pager has no such
 * page as a child. refreshCurrent reloads whichever page matches currentTab.
 */
package cn.zendalia.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendalia.R;

public class SongRecordView extends LinearLayout {

    ViewPager pager;
    private TextView latestTab;
    private TextView downloadTab;
    private TextView likeTab;
    private ImageView editButton;

    MyLatestPlayView latestPlayView;
    MyDownloadView downloadView;
    MyLikeView likeView;

    /**
     * -1 means no index is pending, and every tab selection sets it back to -1.
     */
    private int pendingIndex = -1;
    private ViewPager.OnPageChangeListener pageListener = new SongRecordPageChangeListener(this);
    /**
     * Stays -1 until a tab is first selected, and getCurrentView returns null while it holds -1.
     */
    private int currentTab = -1;

    public SongRecordView(Context context) {
        super(context);
        initViews();
    }

    public SongRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.my_song_list_view, this);

        pager = (ViewPager) findViewById(R.id.view_pager);
        latestTab = (TextView) findViewById(R.id.lastest_play);
        downloadTab = (TextView) findViewById(R.id.my_download);
        likeTab = (TextView) findViewById(R.id.my_like);
        editButton = (ImageView) findViewById(R.id.edit_song_list);

        pager.setAdapter(new SongRecordPagerAdapter(this));
        pager.setOnPageChangeListener(pageListener);

        latestTab.setOnClickListener(new FirstTabClickListener(this));
        downloadTab.setOnClickListener(new SecondTabClickListener(this));
        likeTab.setOnClickListener(new ThirdTabClickListener(this));
        editButton.setOnClickListener(new EditSongClickListener(this));
    }

    public final void showLatestPlay() {
        // Jumps to the page without animation, then marks the tab directly. The tab state is
        // therefore set even when the pager was already on that page.
        pager.setCurrentItem(0, false);
        selectLatestTab();
    }

    public final void showLikes() {
        pager.setCurrentItem(2, false);
        selectLikeTab();
    }

    public final void showDownloads() {
        pager.setCurrentItem(1, false);
        selectDownloadTab();
    }

    /**
     * Maps currentTab 0, 1 and 2 to the recent-play, download and like pages. Any other value
     * yields null.
     */
    public final View getCurrentView() {
        ViewGroup result = null;
        if (currentTab != -1) {
            if (currentTab == 0) {
                result = getLatestPlayView();
            } else if (currentTab == 1) {
                result = getDownloadView();
            } else if (currentTab == 2) {
                result = getLikeView();
            }
        }
        return result;
    }

    protected final void onPageSelected(int i) {
        switch (i) {
            case 0:
                selectLatestTab();
                break;
            case 1:
                selectDownloadTab();
                break;
            case 2:
                selectLikeTab();
                break;
            default:
                break;
        }
    }

    final void selectLatestTab() {
        latestTab.setSelected(true);
        downloadTab.setSelected(false);
        likeTab.setSelected(false);
        currentTab = 0;
        pendingIndex = -1;
    }

    final void selectDownloadTab() {
        latestTab.setSelected(false);
        downloadTab.setSelected(true);
        likeTab.setSelected(false);
        currentTab = 1;
        pendingIndex = -1;
    }

    final void selectLikeTab() {
        latestTab.setSelected(false);
        downloadTab.setSelected(false);
        likeTab.setSelected(true);
        currentTab = 2;
        // Only the like tab reloads its page on selection, so its list is requested again each
        // time that tab is selected.
        refreshCurrent();
        pendingIndex = -1;
    }

    public final MyDownloadView getDownloadView() {
        View result = null;
        // Checks at most three children. getChildAt returns null past the child count and
        // instanceof is false for null, so missing pages are skipped. When several children match,
        // the last one wins.
        for (int i = 0; i < 3; i++) {
            if (pager.getChildAt(i) instanceof MyDownloadView) {
                result = pager.getChildAt(i);
            }
        }
        return (MyDownloadView) result;
    }

    public final MyLatestPlayView getLatestPlayView() {
        View result = null;
        for (int i = 0; i < 3; i++) {
            if (pager.getChildAt(i) instanceof MyLatestPlayView) {
                result = pager.getChildAt(i);
            }
        }
        return (MyLatestPlayView) result;
    }

    public final MyLikeView getLikeView() {
        View result = null;
        for (int i = 0; i < 3; i++) {
            if (pager.getChildAt(i) instanceof MyLikeView) {
                result = pager.getChildAt(i);
            }
        }
        return (MyLikeView) result;
    }

    public final void refreshCurrent() {
        View v = getCurrentView();
        // Dispatches on the concrete type of the current page. Nothing happens when that page is
        // not currently a child of the pager.
        if (v != null && v instanceof MyLatestPlayView) {
            ((MyLatestPlayView) v).reload();
        } else if (v != null && v instanceof MyDownloadView) {
            ((MyDownloadView) v).reload();
        } else if (v != null && v instanceof MyLikeView) {
            ((MyLikeView) v).reload();
        }
    }

    public final void setPendingIndex(int index) {
        pendingIndex = index;
    }

    public final int getPendingIndex() {
        return pendingIndex;
    }
}
