/*
 * Dialog button handler that hides the share activity's picture container and calls clearPicPath
 * on it, for any button pressed.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;
import android.view.View;

final class HideDialogClickListener implements DialogInterface.OnClickListener {
	final TencentWeiboShareActivity activity;

	HideDialogClickListener(final TencentWeiboShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.picContainer.setVisibility(View.GONE);
		TencentWeiboShareActivity.clearPicPath(activity);
	}
}
