/*
 * Dialog button handler that empties the share activity's text field, whichever button was
 * pressed, since which is ignored.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;

final class ClearTextClickListener implements DialogInterface.OnClickListener {
	final TencentWeiboShareActivity activity;

	ClearTextClickListener(final TencentWeiboShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.contentEdit.setText("");
	}
}
