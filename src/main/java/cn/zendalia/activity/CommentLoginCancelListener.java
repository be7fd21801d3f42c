package cn.zendalia.activity;

import android.content.DialogInterface;

/**
 * The login dialog's cancel button; the dialog closes by itself.
 */
final class CommentLoginCancelListener implements
		DialogInterface.OnClickListener {
	final MyNewCommentActivity activity;

	CommentLoginCancelListener(MyNewCommentActivity myNewCommentActivity) {
		activity = myNewCommentActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
	}
}
