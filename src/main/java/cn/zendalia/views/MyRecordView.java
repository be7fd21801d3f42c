/*
 * Lists locally cached songs whose status is one of six codes, and keeps the list current while
 * uploads run. The adapter is created once in the constructor and refilled by reload. Attaching to
 * a window reloads and registers a receiver for four upload-service broadcast actions, and
 * detaching unregisters it, so these two calls must pair. The context must be a BaseActivity,
 * whose helper is passed to SongCacheManager.
 */
package cn.zendalia.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zendalia.R;
import cn.zendalia.data.SongCacheManager;
import cn.zendalia.model.LocalAccompInfo;

import com.duowan.mktv.activity.BaseActivity;

import java.util.List;

public class MyRecordView extends LinearLayout {
    ListView listView;
    RecordListAdapter adapter = null;
    private IntentFilter filter = new IntentFilter();
    /**
     * Holds status codes 5 through 10 as strings, which is the form getSongCacheByStatus takes.
     */
    private String[] types = new String[] {
            String.valueOf(5),
            String.valueOf(6),
            String.valueOf(7),
            String.valueOf(8),
            String.valueOf(9),
            String.valueOf(10)
    };

    private BroadcastReceiver receiver = new UploadStatusReceiver(this);

    public MyRecordView(Context context) {
        super(context);

        LayoutInflater.from(getContext()).inflate(R.layout.my_record_view, this);

        listView = (ListView) findViewById(R.id.listview);

        adapter = new RecordListAdapter(this, getContext());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new RecordItemClickListener(this));
        listView.setOnItemLongClickListener(new RecordItemLongClickListener(this));

        // The actions are added once here, and the same filter is reused on every attach.
        filter.addAction("cn.zendalia.service.UploadService.DONE_ACTION");
        filter.addAction("cn.zendalia.service.UploadService.PROGRESS_ACTION");
        filter.addAction("cn.zendalia.service.UploadService.CANCEL_ACTION");
        filter.addAction("cn.zendalia.service.UploadService.ERROR_ACTION");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rows are refreshed on each attach, so returning to this page picks up changes made while
        // it was detached.
        reload();
        getContext().registerReceiver(receiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(receiver);
    }

    public final void reload() {

        LinearLayout emptyView = (LinearLayout) findViewById(R.id.layout_no_notice);
        if (((BaseActivity) getContext()).isFinishing())
            return;

        List<LocalAccompInfo> list = SongCacheManager.getSongCacheByStatus(
                ((BaseActivity) getContext()).getHelper(), types);

        // A null or empty query shows the empty panel. Only a non-null list reaches the adapter,
        // so a null result keeps the previous rows behind the panel.
        if (list == null || list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        if (list != null) {
            adapter.setItems(list);
        }
    }

    /**
     * Empties the rows of the attached adapter; reload fills them again.
     */
    public final void refreshAdapter() {
        RecordListAdapter adapter = ((RecordListAdapter) listView.getAdapter());
        if (adapter != null) {
            adapter.clear();
        }
    }

}
