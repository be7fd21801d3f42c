/*
 * Dialog button handler that opens MyLoginActivity from the comment screen, whichever button was
 * pressed.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class MyCommentLoginClickListener implements
		DialogInterface.OnClickListener {

	final MyCommentActivity activity;

	MyCommentLoginClickListener(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity.getContext(), MyLoginActivity.class);
		activity.getContext().startActivity(intent);
	}
}
