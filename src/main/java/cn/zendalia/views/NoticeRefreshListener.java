/*
 * Handles a pull-to-refresh on the notice list. It stamps the current date and time as the
 * last-updated label, resets paging to page 1 and reloads the view.
 */
package cn.zendalia.views;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class NoticeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final MyNoticeView view;

	NoticeRefreshListener( MyNoticeView view ) {
		this.view = view;
	}

	@Override
	public final void onRefresh( PullToRefreshBase<ListView> refreshView ) {
		String label = DateUtils.formatDateTime( view.getContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL );
		// 更新上次刷新时间
		view.pullListView.setLastUpdatedLabel( label );
		// Resetting before reload makes both reload and later paging start again from the first
		// page.
		view.page = 1;
		view.reload();
	}
}
