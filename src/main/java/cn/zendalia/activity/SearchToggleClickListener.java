/*
 * Each click flips isRefreshing to show or hide the notice panel. On hiding, focus is cleared, and
 * the empty view appears only when canLoadMore is set and hasNotice is not.
 */
package cn.zendalia.activity;

import android.view.View;

final class SearchToggleClickListener implements View.OnClickListener {
	final MyNoticeActivity activity;

	SearchToggleClickListener(MyNoticeActivity myNoticeActivity) {
		activity = myNoticeActivity;
	}

	@Override
	public final void onClick(View v) {
		// Hidden first so the empty view never shows while the panel is open.
		activity.emptyLayout.setVisibility(View.GONE);
		activity.isRefreshing = !activity.isRefreshing;
		if (activity.isRefreshing) {
			activity.noticeLayout.setVisibility(View.VISIBLE);
		} else {
			activity.noticeLayout.setVisibility(View.INVISIBLE);
			activity.clickArea.clearFocus();
			activity.noticeLayout.clearFocus();
			if (activity.canLoadMore && !activity.hasNotice) {
				activity.emptyLayout.setVisibility(View.VISIBLE);
			} else {
				activity.emptyLayout.setVisibility(View.GONE);
			}
		}
	}
}
