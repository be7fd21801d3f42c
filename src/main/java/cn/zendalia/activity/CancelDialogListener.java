/*
 * Dialog button listener tied to a MyCommentResponseActivity; its onClick body is empty, so
 * pressing its button runs no code here.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final MyCommentResponseActivity activity;

	CancelDialogListener(MyCommentResponseActivity myCommentResponseActivity) {
		this.activity = myCommentResponseActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
