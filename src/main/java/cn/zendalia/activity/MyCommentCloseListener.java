/*
 * Closing the comment screen sets result code 2 before finishing, so the caller's onActivityResult
 * receives 2.
 */
package cn.zendalia.activity;

import android.view.View;

final class MyCommentCloseListener implements View.OnClickListener {

	final MyCommentActivity activity;

	MyCommentCloseListener(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setResult(2);
		activity.finish();
	}
}
