/*
 * Dialog button listener for the Renren share screen that hides the attached picture and clears
 * the stored picture path.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;
import android.view.View;

final class RenrenConfirmListener implements DialogInterface.OnClickListener {

	final RenrenShareActivity activity;

	RenrenConfirmListener(final RenrenShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.activity.picContainer.setVisibility(View.GONE);
		// Clearing the path as well as hiding the view keeps the next share from uploading the
		// removed picture.
		RenrenShareActivity.clearPicPath(this.activity);
	}
}
