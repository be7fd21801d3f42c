/*
 * Finishes the notice activity it was given whenever the attached view is clicked.
 */
package cn.zendalia.activity;

import android.view.View;

final class CloseNoticeClickListener implements View.OnClickListener {
	final MyNoticeActivity activity;

	CloseNoticeClickListener(MyNoticeActivity myNoticeActivity) {
		activity = myNoticeActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
