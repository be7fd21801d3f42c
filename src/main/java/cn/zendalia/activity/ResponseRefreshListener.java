/*
 * Pull-to-refresh handler that stamps the list with the current date and time and reloads replies
 * from the first page.
 */
package cn.zendalia.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ResponseRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final MyCommentResponseActivity activity;

	ResponseRefreshListener(MyCommentResponseActivity myCommentResponseActivity) {
		this.activity = myCommentResponseActivity;
	}

	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(activity.getContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		activity.pullToRefreshList.setLastUpdatedLabel(label);
		// Resetting to page 1 before loading means the next load-more request, which increments
		// first, asks for page 2.
		activity.pageIndex = 1;
		activity.loadResponses();
	}
}
