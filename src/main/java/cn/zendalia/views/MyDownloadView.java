package cn.zendalia.views;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.data.MyDownloadManager;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.model.LatestPlay;
import cn.zendalia.model.MyDownload;

import com.duowan.mktv.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Page listing the downloaded songs from the local database; the second page of the play
 * screen's song lists. It shows a "no content" hint when none are stored.
 */
public class MyDownloadView extends LinearLayout {
    private ListView listView;
    private View emptyView;

    /**
     * new Handler() binds to the looper of the thread that builds the view, so its posts run
     * there.
     */
    Handler handler = new Handler();

    /**
     * Flipped by each release on the list; see MyDownloadTouchListener.
     */
    boolean touchToggled = false;

    /**
     * When set, the next row drawn marks selectedUrl as playing instead of asking the player, so
     * a song just tapped shows before the player switches to it.
     */
    boolean useSelectedUrl = false;
    String selectedUrl = null;

    /**
     * The row menu shown last; it slides in only while animateMenu is set.
     */
    View menuView = null;
    boolean animateMenu = true;
    boolean menuShown = false;

    /**
     * While set, a refresh keeps the rows it has and only restores the open menu.
     */
    boolean listLocked = false;

    public MyDownloadView(Context context) {
        super(context);

        LayoutInflater.from(getContext()).inflate(R.layout.view_list, this);

        listView = (ListView) findViewById(R.id.listview);
        emptyView = findViewById(R.id.layout_no_content);
        ((TextView) findViewById(R.id.no_content_text)).setText("还没有下载的歌曲");

        // The listeners are attached after the first load, as on the latest-play page.
        reload();

        listView.setOnTouchListener(new MyDownloadTouchListener(this));
        listView.setOnItemClickListener(new MyDownloadItemClickListener(this));
    }

    /**
     * Returns early if the activity is finishing or has no helper. A null list leaves the page as
     * it was; an empty one shows the hint with no adapter attached.
     */
    public final void reload() {
        // The cast throws ClassCastException if the context is not a BaseActivity.
        if (((BaseActivity) getContext()).isFinishing())
            return;

        OrmHelper helper = ((BaseActivity) getContext()).getHelper();
        if (helper == null)
            return;

        // The old adapter is detached before the query. If the query then returns null, the list
        // shows no rows and the hint keeps its earlier visibility.
        if (listView.getAdapter() != null) {
            listView.setAdapter(null);
        }

        List<MyDownload> downloads = MyDownloadManager.getMyDownloadList(helper);
        if (downloads != null) {
            if (downloads.size() > 0) {
                // Every reload with downloads gets a fresh adapter over the new list.
                listView.setAdapter(new MyDownloadAdapter(this, getContext(), downloads));
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final MyDownloadAdapter getAdapter() {
        // Null before the first non-empty reload and after release. The cast expects only a
        // MyDownloadAdapter to be set on the list.
        return (MyDownloadAdapter) listView.getAdapter();
    }

    /**
     * The song the play bar switched to; the next row drawn marks it.
     */
    public final void setSongUrl(String url) {
        selectedUrl = url;
        useSelectedUrl = true;
    }

    /**
     * Called when the pager drops this page: pending refreshes are dropped with the rows.
     */
    public final void release() {
        // A null token removes every pending callback and message of this handler.
        handler.removeCallbacksAndMessages(null);
        listView.setAdapter(null);
        // The menu view is dropped along with the rows so it is not kept after release.
        menuView = null;
    }

    static void resetTouch(MyDownloadView view) {
        view.touchToggled = false;
    }

    /**
     * The downloads become the player's play list; the song now playing goes on.
     */
    static void updateLatestPlays(ArrayList<LatestPlay> plays) {
        // With no audio service, the downloads are not handed to the player.
        if (KtvApp.getAudioService() != null) {
            KtvApp.getAudioService().addSongs(plays);
        }
    }
}
