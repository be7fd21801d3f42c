/*
 * OK-button handler for the upload error dialog; it does nothing, and the dialog closes through
 * the button's own dismissal.
 */
package cn.zendalia.views;

import android.content.DialogInterface;

final class UploadErrorDismissListener implements DialogInterface.OnClickListener {
	final UploadStatusReceiver receiver;

	UploadErrorDismissListener(UploadStatusReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onClick( DialogInterface dialog, int which ) {
	}
}
