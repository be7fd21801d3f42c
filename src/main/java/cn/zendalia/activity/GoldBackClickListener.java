/*
 * Back button of the gold screen; finishing the activity returns to the screen that started it.
 */
package cn.zendalia.activity;

import android.view.View;

/**
 * Closes the gold screen.
 */
final class GoldBackClickListener implements View.OnClickListener {
	final MyGoldActivity activity;

	GoldBackClickListener(MyGoldActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
