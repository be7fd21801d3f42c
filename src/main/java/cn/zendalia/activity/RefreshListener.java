/*
 * On pull-to-refresh, stamps the list with the current date and time and requests the song's
 * comments again from page 1. The reply goes to the activity's commentCallback.
 */
package cn.zendalia.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import cn.zendalia.service.KtvApi;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
	final RecordPlayActivity activity;
	
	RefreshListener(RecordPlayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// 评论刷新
		String label = DateUtils.formatDateTime(activity.getContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		activity.commentListView.setLastUpdatedLabel(label);
		// A refresh always restarts at page 1, whatever page was loaded before.
		activity.page = 1;
		KtvApi.getSongComments(activity.getContext(), activity.commentCallback, activity.page, String.valueOf(RecordPlayActivity.singerId), String.valueOf(RecordPlayActivity.songId));
	}
}
