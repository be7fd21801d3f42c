/*
 * Shows the recently played songs stored on the device in a list, with an empty-state panel when
 * there are none. The constructor inflates the layout, loads the rows once through reload, and
 * attaches touch and click listeners that each receive this view. reload reads the plays through
 * the hosting BaseActivity's OrmHelper and installs a fresh LatestPlayAdapter. The selection
 * fields selectionActive and activeView are shared with those listeners and are cleared by
 * cancelSelection. The context must be a BaseActivity, and playRecord also needs it to be a
 * RecordPlayActivity.
 */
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
import cn.zendalia.activity.RecordPlayActivity;
import cn.zendalia.data.LatestPlayManager;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.model.LatestPlay;

import com.duowan.mktv.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyLatestPlayView extends LinearLayout {
    protected LinearLayout activeView = null;
    protected LinearLayout bottomView = null;
    private ListView listView;
    private TextView emptyText;
    private View emptyView;
    private LatestPlayAdapter adapter;
    boolean animateMenu = false;
    private List<LatestPlay> plays;
    protected boolean selectionActive = false;
    boolean useSelectedUrl = false;
    String selectedUrl = null;
    public boolean refreshPending = false;

    Handler handler = new Handler();
    boolean keepList = false;
    boolean passClickThrough = false;

    public MyLatestPlayView(Context context) {
        super(context);

        LayoutInflater.from(getContext()).inflate(R.layout.view_list, this);

        listView = (ListView) findViewById(R.id.listview);
        emptyView = findViewById(R.id.layout_no_content);
        emptyText = (TextView) findViewById(R.id.no_content_text);
        emptyText.setText(getResources().getString(R.string.str_no_latest_play));

        reload();

        listView.setOnTouchListener(new LatestPlayTouchListener(this));
        listView.setOnItemClickListener(new LatestPlayItemClickListener(this));
    }

    /**
     * Acts only while a selection is active and an adapter is attached. It then hides every row
     * menu, hides the active view and drops the reference, so the next selection starts without a
     * stale view.
     */
    static void cancelSelection(MyLatestPlayView view) {
        LatestPlayAdapter adapter = view.getAdapter();
        if (adapter != null && view.selectionActive) {
            adapter.hideAllMenus();
            if (view.activeView != null) {
                view.activeView.setVisibility(View.GONE);
            }
            view.selectionActive = false;
            view.activeView = null;
        }
    }

    public final void reload() {

        // Returns early when the host activity is finishing, so no database read starts. The cast
        // also requires the context to be a BaseActivity.
        if (((BaseActivity) getContext()).isFinishing())
            return;

        OrmHelper helper = ((BaseActivity) getContext()).getHelper();

        if (helper == null)
            return;

        // The old adapter is detached before the query, so a failed or empty result never leaves
        // the previous rows on screen.
        if (listView.getAdapter() != null) {
            listView.setAdapter(null);
        }

        plays = LatestPlayManager.getLatestPlays(helper);
        // A null result leaves the list detached and the empty panel as it was. An empty result
        // shows the empty panel and keeps the list detached.
        if (plays != null) {
            if(plays.size() > 0)
            {
            	adapter = new LatestPlayAdapter(this, getContext(), plays);
                listView.setAdapter(adapter);
                emptyView.setVisibility(View.GONE);
            }
            else 
            {
            	emptyView.setVisibility(View.VISIBLE);
            }
        }
            
    }

    static void playList(ArrayList list) {
        if (KtvApp.getAudioService() != null) {
            KtvApp.getAudioService().addSongs(list);
        }
    }

    public final ListView getListView() {
        return listView;
    }

    /**
     * Reads the adapter from the list rather than from the adapter field. It therefore returns
     * null after release, or after a reload that found no plays.
     */
    public final LatestPlayAdapter getAdapter() {
        return ((LatestPlayAdapter) listView.getAdapter());
    }

    public final void playRecord(LatestPlay play) {
        // Only plays that carry a song URL are handed on to the activity's play bar.
        if (play != null && play.songurl != null) {
            ((RecordPlayActivity) getContext()).cloneAndPlayInBar(play);
        }
    }

    /**
     * Called when the pager drops this page: pending refreshes are dropped with the rows.
     */
    public final void release() {
        // A null token removes every callback and message posted to this view's handler.
        handler.removeCallbacksAndMessages(null);
        listView.setAdapter(null);
        activeView = null;
    }

    /**
     * Clears the rows held by the attached adapter, if there is one. The selection flags are left
     * untouched.
     */
    public final void resetSelection() {
        if (((LatestPlayAdapter) listView.getAdapter()) != null) {
            ((LatestPlayAdapter) listView.getAdapter()).clearPlays();
        }
    }

    /**
     * The song the play bar switched to; the next row drawn marks it.
     */
    public final void setSongUrl(String url) {
        useSelectedUrl = true;
        this.selectedUrl = url;
    }

}
