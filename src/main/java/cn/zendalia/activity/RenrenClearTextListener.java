/*
 * Dialog button listener for the Renren share screen that empties the share text box when the
 * button is pressed.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;

final class RenrenClearTextListener implements DialogInterface.OnClickListener {

	final RenrenShareActivity activity;

	RenrenClearTextListener(final RenrenShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.activity.contentEdit.setText("");
	}
}
