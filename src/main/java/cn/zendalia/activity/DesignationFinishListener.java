/*
 * Click listener that finishes the MyDesignationActivity given to it when its view is clicked.
 */
package cn.zendalia.activity;

import android.view.View;

final class DesignationFinishListener implements View.OnClickListener {
	final MyDesignationActivity activity;

	DesignationFinishListener(
			MyDesignationActivity myDesignationActivity) {
		this.activity = myDesignationActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
