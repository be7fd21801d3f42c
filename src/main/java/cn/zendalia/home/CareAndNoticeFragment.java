/*
 * Shows a two-page ViewPager (a cared-songs list and a notice list) under a two-tab header, and
 * wires this package's listener classes to its package-private fields. onActivityCreated must run
 * before any listener fires, because it looks up every view those listeners touch and creates
 * noticeView. Each notice filter button restyles the buttons, sets a filter id on noticeView and
 * reloads it. Tab taps (TabSelectListener) and swipes (PageChangeListener) keep the tab highlight,
 * noticeSelected and the filter bar in step with the current page.
 */
package cn.zendalia.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.activity.MainActivity;
import cn.zendalia.views.MyCareSongView;
import cn.zendalia.views.MyNoticeView;

import com.duowan.mktv.activity.UIFragment;
import com.duowan.mktv.adapter.ViewListPagerAdapter;
import com.duowan.mktv.widget.OnTabSelectedListener;
import com.duowan.mktv.widget.TabView;

import java.util.ArrayList;
import java.util.List;

public final class CareAndNoticeFragment extends UIFragment {

    private ImageView leftImage;

    private ImageView leftBgImage;

    private View leftLayout;

    private ImageView rightImage;

    private ImageView rightBgImage;

    private View rightLayout;

    private List<View> pages;

    ViewPager pager;

    private MyCareSongView careSongView = null;

    TextView rightText;

    TabView tabView;

    /**
     * Null until onActivityCreated creates it, so refresh() and the filter listeners depend on
     * that method having run first.
     */
    MyNoticeView noticeView = null;

    /**
     * Created when the fragment object is constructed, before any view exists. It only reads the
     * owner's view fields when a tab is tapped, which can happen only after onActivityCreated
     * registers it.
     */
    private OnTabSelectedListener tabListener = new TabSelectListener(this);

    /**
     * True while page 1 (notices) is the current page. PageChangeListener sets it, and callers
     * read it through isNoticeSelected.
     */
    boolean noticeSelected = false;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_head_and_viewpager, container, false);
        return v;
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        leftImage = (ImageView) findView(R.id.left_imageView);
        leftBgImage = (ImageView) findView(R.id.left_imageView_bg);
        leftLayout = findView(R.id.left_layout);
        rightImage = (ImageView) findView(R.id.right_imageView);
        rightBgImage = (ImageView) findView(R.id.right_imageView_bg);
        // The right side of the header shows a text instead of an icon, so both right images are
        // hidden and rightText is made visible.
        rightImage.setVisibility(View.GONE);
        rightBgImage.setVisibility(View.GONE);
        rightLayout = findView(R.id.right_layout);
        rightText = (TextView) findView(R.id.right_textView);
        rightText.setVisibility(View.VISIBLE);
        // Only the background images and the left layout are clickable. The menu listener is
        // attached to leftBgImage further down.
        leftImage.setClickable(false);
        rightImage.setClickable(false);
        rightBgImage.setClickable(true);
        leftBgImage.setClickable(true);
        leftLayout.setClickable(true);
        leftImage.setBackgroundResource(R.drawable.o_icon_title_set);
        tabView = (TabView) findView(R.id.tab);
        // The title order must match the page order added below (0 is the cared songs, 1 is the
        // notices), because the tab and page listeners map tabs to pages by these indexes.
        String[] titles = { getString(R.string.my_caring_songs),
                getString(R.string.str_broadcast) };
        tabView.setTitles(titles);

        pager = (ViewPager) findView(R.id.view_flipper);

        pages = new ArrayList<View>();

        careSongView = new MyCareSongView(getActivity());

        noticeView = new MyNoticeView(getActivity());

        // The order in which pages are added fixes their pager indexes, and PageChangeListener
        // switches on those indexes.
        pages.add(careSongView);
        pages.add(noticeView);

        pager.setAdapter(new ViewListPagerAdapter(pages));
        // 10 pixels of gap between adjacent pages while swiping.
        pager.setPageMargin(10);
        pager.setCurrentItem(0);

        tabView.setOnTabSelectedListener(tabListener);

        allNotice = (TextView) findView(R.id.all_notice);
        systemNotice = (TextView) findView(R.id.system_notice);
        giftNotice = (TextView) findView(R.id.gift_notice);
        commentNotice = (TextView) findView(R.id.comment_notice);
        attentionNotice = (TextView) findView(R.id.attention_notice);
        tabRight = (TextView) findView(R.id.tab_right);
        noticeLayout = (LinearLayout) findView(R.id.notice_layout);

        // pageListener is a field initializer, so it already holds a PageChangeListener when this
        // line runs.
        pager.setOnPageChangeListener(pageListener);

        // The count badges are in the activity's layout, not this fragment's, so they are looked
        // up through MainActivity.findViewById. The cast fails if the host is a different
        // activity.
        tabLeftCount = (TextView) ((MainActivity) getActivity()).findViewById(R.id.tab_left_count);
        tabRightCount = (TextView) ((MainActivity) getActivity()).findViewById(R.id.tab_right_count);

        leftBgImage.setOnClickListener(new MainMenuClickListener(this));

        rightText.setOnClickListener(new ShareClickListener(this));
        
        allNotice.setOnClickListener(new AllNoticeClickListener(this));

        systemNotice.setOnClickListener(new SystemNoticeClickListener(this));

        giftNotice.setOnClickListener(new GiftNoticeClickListener(this));

        commentNotice.setOnClickListener(new CommentNoticeClickListener(this));

        attentionNotice.setOnClickListener(new AttentionNoticeClickListener(this));
    }

    private ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * The five notice filter buttons. A filter listener gives the tapped button the o_notice_item
     * background and white text, and gives the others white backgrounds and grey text.
     */
    TextView allNotice;

    TextView systemNotice;

    TextView giftNotice;

    TextView commentNotice;

    TextView attentionNotice;

    /**
     * Shows the label of the currently chosen notice filter, and is passed as the clicked view
     * when TabSelectListener toggles the filter bar.
     */
    TextView tabRight;

    /**
     * The filter bar. Choosing a filter makes it INVISIBLE, and returning to page 0 makes it GONE.
     */
    LinearLayout noticeLayout;

    /**
     * Opens or closes the notice filter bar; TabSelectListener calls it when the notice tab is
     * tapped again.
     */
    View.OnClickListener careToggleListener = new CareToggleClickListener(this);

    /**
     * Hidden by PageChangeListener whenever page 0 becomes current.
     */
    TextView tabLeftCount;

    private TextView tabRightCount;

    /**
     * Reloads both pages. It must only be called after onActivityCreated, because both views are
     * null before that.
     */
    public final void refresh() {
        careSongView.refresh();
        noticeView.reload();
    }

    public final boolean isNoticeSelected() {
        return noticeSelected;
    }
}
