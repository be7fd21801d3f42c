/*
 * Dialog button listener for the record upload screen that opens the login screen when the button
 * is pressed.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginClickListener2 implements DialogInterface.OnClickListener {

	final RecordUploadActivity activity;

	LoginClickListener2(final RecordUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Both the intent and the launch use the activity's context, so the login screen opens on
		// top of the upload screen.
		final Intent intent = new Intent(this.activity.getContext(),
				MyLoginActivity.class);
		this.activity.getContext().startActivity(intent);
	}
}
