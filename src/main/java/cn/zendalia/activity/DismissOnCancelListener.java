/*
 * When the dialog it is attached to is cancelled, dismisses that same dialog.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;

final class DismissOnCancelListener implements
		DialogInterface.OnCancelListener {
	final MyNoticeActivity activity;

	DismissOnCancelListener(MyNoticeActivity myNoticeActivity) {
		activity = myNoticeActivity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
