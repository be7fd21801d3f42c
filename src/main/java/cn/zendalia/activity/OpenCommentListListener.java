/*
 * Pressing the dialog button this is attached to starts MyCommentActivity from the comment-writing
 * activity's context, with no extras and whatever button id is reported.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenCommentListListener implements
		DialogInterface.OnClickListener {
	final MyNewCommentActivity activity;

	OpenCommentListListener(MyNewCommentActivity myNewCommentActivity) {
		activity = myNewCommentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		final Intent intent = new Intent(activity.getContext(),
				MyCommentActivity.class);
		activity.getContext().startActivity(intent);
	}
}
