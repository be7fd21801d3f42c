/*
 * Dialog button listener for the record upload screen whose click handler has an empty body, so
 * the button runs no code of its own.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {

	final RecordUploadActivity activity;

	DialogCancelListener(final RecordUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}
}
