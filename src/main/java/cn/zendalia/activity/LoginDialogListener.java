/*
 * Dialog button listener that starts MyLoginActivity from the comment-response activity's context;
 * it ignores which button was pressed, so any button it is set on opens the login screen.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginDialogListener implements DialogInterface.OnClickListener {
	final MyCommentResponseActivity activity;

	LoginDialogListener(MyCommentResponseActivity myCommentResponseActivity) {
		this.activity = myCommentResponseActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity.getContext(), MyLoginActivity.class);
		activity.getContext().startActivity(intent);
	}

}
