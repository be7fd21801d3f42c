/*
 * Pull-to-refresh handler for the comment list: it stamps the current date and time as the
 * last-updated label, resets to page 1 and reloads the comments.
 */
package cn.zendalia.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class MyCommentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final MyCommentActivity activity;

	MyCommentRefreshListener(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh(
			final PullToRefreshBase<ListView> refreshView) {
		activity.pullToRefreshList.setLastUpdatedLabel(DateUtils
				.formatDateTime(activity.getContext(), System
						.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL));
		// The page must be reset before loadComments so the reload starts from the first page;
		// SongCommentCallback later ends the refresh animation.
		activity.pageIndex = 1;
		activity.loadComments();
	}
}
