/*
 * On click, hides the keyboard, sets RESULT_FIRST_USER as the result and finishes the comment
 * activity, so the caller receives that code.
 */
package cn.zendalia.activity;

import android.app.Activity;
import android.view.View;

final class CommentDoneClickListener implements View.OnClickListener {
	final MyNewCommentActivity activity;

	CommentDoneClickListener(MyNewCommentActivity myNewCommentActivity) {
		activity = myNewCommentActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.hideKeyboard();
		activity.setResult(Activity.RESULT_FIRST_USER);
		activity.finish();
	}
}
