/*
 * Dismisses the notice dialog when it is cancelled. The stored view is not used here.
 */
package cn.zendalia.views;

import android.content.DialogInterface;

final class NoticeDialogCancelListener implements DialogInterface.OnCancelListener {
	final MyNoticeView view;

	NoticeDialogCancelListener( MyNoticeView view ) {
		this.view = view;
	}

	@Override
	public final void onCancel( DialogInterface dialog ) {
		dialog.dismiss();
	}
}
