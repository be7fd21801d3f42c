/*
 * Pull-to-refresh list of hot singers. init inflates the layout and registers this view as refresh
 * listener. Each refresh stamps the time label and calls loadData, which shows the refreshing
 * state and requests singers through a HotStarJsonCallback. showStars installs the adapter and
 * recycler listener only for a non-empty list.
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
import cn.zendalia.model.HotStarInfo;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class HotStarView extends LinearLayout implements PullToRefreshBase.OnRefreshListener<ListView> 
{

	HotStarAdapter adapter = null;

	PullToRefreshListView pullToRefresh;
	ListView listView;

	List<HotStarInfo> stars;

	AbsListView.RecyclerListener recyclerListener = new HotStarRecycler(this);
	View.OnClickListener clickListener = new HotStarClickListener(this);

	public HotStarView(Context context) 
	{
		super(context);
		init();
	}

	public HotStarView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		init();
	}

	private void init() 
	{
		LayoutInflater.from(getContext()).inflate(R.layout.hot_star_view, this);
		pullToRefresh = (PullToRefreshListView) findViewById(R.id.hot_star_listview);
		listView = pullToRefresh.getRefreshableView();
		pullToRefresh.setOnRefreshListener(this);
		// Created here, but attached to listView only by showStars.
		adapter = new HotStarAdapter(this, getContext());
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) 
	{
		String label = DateUtils.formatDateTime(getContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		pullToRefresh.setLastUpdatedLabel(label);
		loadData();
	}

	public final void loadData() 
	{
		HotStarJsonCallback callback = new HotStarJsonCallback(this);
		// loadData turns on the refreshing indicator itself before requesting, so callers need
		// not.
		pullToRefresh.setRefreshing();
		KtvApi.getSingers(getContext(), callback);
	}

	public final boolean hasStars() 
	{
		// Reflects the adapter's rows, whether or not the adapter is attached yet.
		return !adapter.isEmpty();
	}

	static void showStars(HotStarView view, List<HotStarInfo> list) 
	{
		// An empty list changes nothing and logs nothing; only a null list is logged.
		if (list != null) {
			if (list.size() > 0) {
				view.listView.setAdapter(view.adapter);
				view.listView.setRecyclerListener(view.recyclerListener);
				view.adapter.setStars(list);
			}
		} else {
			Logger.error(view, "Jordan list is null or empty!");
		}
	}

	public final void clearStars() 
	{
		adapter.clear();
	}
}
