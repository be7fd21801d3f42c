package cn.zendalia.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.data.SongCacheManager;
import cn.zendalia.model.LocalAccompInfo;

import com.duowan.mktv.activity.BaseActivity;

import java.util.List;

/**
 * Lists the accompaniments kept on the sd card, those downloaded and those still downloading. It
 * reloads when a download broadcast arrives while it is on screen.
 */
public class LocalAccomView extends LinearLayout {
    /**
     * Cache statuses of an accompaniment on the sd card: 1 started, 2 downloading, 4 downloaded.
     */
    public static final String[] sdcardSong = { "1", "2", "4" };

    ListView listView;
    LocalAccomAdapter adapter;
    private View emptyView;
    /**
     * Actions are added in the constructor, before the first attach registers the receiver with
     * them.
     */
    private IntentFilter filter = new IntentFilter();
    private BroadcastReceiver receiver = new LocalAccomRefreshReceiver(this);
    /**
     * Keeps registration to once per attach. It also stops unregisterReceiver being called for a
     * receiver not registered, which throws IllegalArgumentException.
     */
    private boolean registered = false;

    public LocalAccomView(Context context) {
        super(context);

        LayoutInflater.from(getContext()).inflate(R.layout.view_list, this);
        listView = (ListView) findViewById(R.id.listview);
        emptyView = findViewById(R.id.layout_no_content);
        ((TextView) findViewById(R.id.no_content_text)).setText("还没有下载的伴奏");

        adapter = new LocalAccomAdapter(this, getContext());
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new LocalAccomLongClickListener(this));

        // These four DownloadService broadcasts are the ones the receiver reacts to while the view
        // is attached.
        filter.addAction("cn.zendalia.service.DownloadService.PROGRESS_ACTION");
        filter.addAction("cn.zendalia.service.DownloadService.DONE_ACTION");
        filter.addAction("cn.zendalia.service.DownloadService.CANCEL_ACTION");
        filter.addAction("cn.zendalia.service.DownloadService.ERROR_ACTION");
        // The first load happens here; onAttachedToWindow loads again.
        refresh();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!registered) {
            getContext().registerReceiver(receiver, filter);
            registered = true;
        }
        // Reloads on every attach, so changes made while off screen show.
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregister();
    }

    /**
     * Reloads the list from the song cache. Nothing happens once the activity is finishing; a
     * failed query keeps the old items.
     */
    public final void refresh() {
        // The context must be a BaseActivity; any other context throws ClassCastException here,
        // already in the constructor.
        BaseActivity activity = (BaseActivity) getContext();
        if (activity.isFinishing()) {
            return;
        }
        List<LocalAccompInfo> list = SongCacheManager.getSongCacheByStatus(activity.getHelper(),
                sdcardSong);
        if (list != null) {
            adapter.replaceItems(list);
        }
        // Uses the adapter's count, so after a failed query the hint follows the old items.
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Called when the pager drops this page: no more broadcasts, no items held.
     */
    public final void release() {
        // Unregistered first so no later broadcast refills the list cleared below.
        unregister();
        adapter.clearItems();
        // Tells the list its data changed, so it drops the rows already drawn.
        adapter.notifyDataSetChanged();
    }

    private void unregister() {
        if (registered) {
            getContext().unregisterReceiver(receiver);
            registered = false;
        }
    }
}
