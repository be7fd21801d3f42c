/*
 * Shows a pull-to-refresh list of the newest records from the rank service. A pull stamps the
 * current time on the header and then calls loadData, which posts the request with a fresh
 * callback bound to this view. The static showRecords later puts a result list into a given view,
 * attaching the adapter and recycler listener on the inner ListView. One adapter, made in init,
 * serves every refresh, so hasRecords and clearRecords work before any data comes.
 */
package cn.zendalia.views;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zendalia.model.LatestRecordInfo;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * Pull-to-refresh list of the newest records, two to a row; the home page's third page. The
 * adapter is attached only once a non-empty result arrives.
 */
public class LatestRecordView extends LinearLayout implements
        PullToRefreshBase.OnRefreshListener<ListView> {

    LatestRecordAdapter adapter;

    PullToRefreshListView refreshView;
    ListView listView;

    List<LatestRecordInfo> latestRecords;

    /**
     * Both listeners hold this view and are made once for each view.
     */
    AbsListView.RecyclerListener recyclerListener = new LatestRecordRecycler(this);
    View.OnClickListener recordClickListener = new LatestRecordClickListener(this);

    public LatestRecordView(Context context) {
        super(context);
        init();
    }

    public LatestRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        refreshView = new PullToRefreshListView(getContext());
        addView(refreshView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The inner ListView, not the pull wrapper, is what later takes the adapter and recycler
        // listener.
        listView = refreshView.getRefreshableView();
        refreshView.setOnRefreshListener(this);
        // Made here, not on the first result, so hasRecords and clearRecords always have an
        // adapter to read.
        adapter = new LatestRecordAdapter(this, getContext());
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> view) {
        // The time of this refresh is shown as the last-updated label.
        String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // The label is set before the request, so it shows the time of the pull and not the time
        // of the response.
        loadData();
    }

    public final boolean hasRecords() {
        // This reads the adapter rather than latestRecords, so it stays false until a non-empty
        // list has been shown.
        return !adapter.isEmpty();
    }

    public final void loadData() {
        LatestRecordCallback callback = new LatestRecordCallback(this);
        KtvApi.ajaxJSONObject(getContext(), KtvApi.getBizHost() + "/ktv/rank/newSongs.action", callback, false);
    }

    /**
     * An empty list is ignored and a null list only logged, so the shown records stay.
     */
    static void showRecords(LatestRecordView view, List<LatestRecordInfo> list) {
        if (list != null) {
            if (list.size() > 0) {
                // This is set again on every non-empty result, but it is always the same adapter
                // object.
                view.listView.setAdapter(view.adapter);
                view.listView.setRecyclerListener(view.recyclerListener);
                view.adapter.setRecords(list);
            }
        } else {
            Logger.error(view, "latest record list is null");
        }
    }

    public final void clearRecords() {
        // Clears the rows but leaves the adapter attached, so a later result refills the same
        // list.
        adapter.clear();
    }
}
