/*
 * Back button of the fans screen; finishing the activity returns to the screen that started it.
 */
package cn.zendalia.activity;

import android.view.View;

/**
 * Closes the fans screen.
 */
final class FansBackClickListener implements View.OnClickListener {
	final MyFansActivity activity;

	FansBackClickListener(MyFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
