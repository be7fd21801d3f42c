/*
 * Pull-to-refresh list of hot records. init inflates the layout, registers this view as refresh
 * listener and starts the refreshing state. Each refresh stamps the time label and requests hot
 * songs through a HotRecordJsonCallback. showRecords attaches the adapter and recycler listener
 * only once a non-empty list arrives, so until then the list has no adapter.
 */
package cn.zendalia.views;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zendalia.R;
import cn.zendalia.model.HotRecordInfo;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class HotRecordView extends LinearLayout implements PullToRefreshBase.OnRefreshListener<ListView> 
{

	HotRecordAdapter adapter = null;

	PullToRefreshListView pullToRefresh;
	ListView listView;

	List<HotRecordInfo> records;

	AbsListView.RecyclerListener recyclerListener = new HotRecordRecycler(this);
	View.OnClickListener clickListener = new HotRecordClickListener(this);

	public HotRecordView(Context context) 
	{
		super(context);
		init();
	}

	public HotRecordView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init();
	}

	private void init() 
	{
		LayoutInflater.from(getContext()).inflate(R.layout.hot_record_view, this);

		pullToRefresh = (PullToRefreshListView) findViewById(R.id.hot_record_listview);
		listView = pullToRefresh.getRefreshableView();
		pullToRefresh.setOnRefreshListener(this);
		pullToRefresh.setRefreshing();
		// Created here, but set on listView only by showRecords.
		adapter = new HotRecordAdapter(this, getContext());
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) 
	{
		String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		pullToRefresh.setLastUpdatedLabel(label);
		loadData();
	}

	/**
	 * Reflects the adapter's rows, whether or not the adapter is attached to the list yet.
	 */
	public final boolean hasRecords() 
	{
		return !adapter.isEmpty();
	}

	/**
	 * Each call sends a new request with a fresh callback; earlier requests are not cancelled.
	 */
	public final void loadData() 
	{
		HotRecordJsonCallback callback = new HotRecordJsonCallback(this);
		KtvApi.getHotSongs(getContext(), callback);
	}

	static void showRecords(HotRecordView view, List<HotRecordInfo> list) 
	{
		// An empty list leaves the current rows and logs nothing; only a null list is logged as an
		// error.
		if (list != null) {
			if (list.size() > 0) {
				view.listView.setAdapter(view.adapter);
				view.listView.setRecyclerListener(view.recyclerListener);
				view.adapter.setRecords(list);
			}
		} else {
			Logger.error(view, "Jordan list is null or empty!");
		}
	}

	public final void clearRecords() 
	{
		adapter.clear();
	}
}
