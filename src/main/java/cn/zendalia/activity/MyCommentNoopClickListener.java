/*
 * Dialog button handler that does nothing, so pressing the button only closes the dialog.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;

final class MyCommentNoopClickListener implements
		DialogInterface.OnClickListener {

	final MyCommentActivity activity;

	MyCommentNoopClickListener(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}

}
