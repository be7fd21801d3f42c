package cn.zendalia.activity;

import android.content.DialogInterface;
import android.view.View;

final class SinaConfirmListener implements DialogInterface.OnClickListener {

	final SinaWeiboShareActivity activity;

	/**
	 * Constructor of OnClick listener, when clicking on the dialog
	 * <p>
	 * 构造器，OnClick监听器构造器，点击dialog
	 * 
	 */
	SinaConfirmListener(final SinaWeiboShareActivity activity) {
		this.activity = activity;
	}

	/**
	 * OnClick listener, when clicking on the dialog
	 * <p>
	 * OnClick监听器，点击dialog
	 * 
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// Hides the picture area first, then removes the picture through the activity.
		this.activity.picLayout.setVisibility(View.GONE);

		SinaWeiboShareActivity.deletePic(this.activity);
	}
}
