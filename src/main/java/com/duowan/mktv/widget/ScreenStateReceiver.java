/*
 * Turns the slider's enabled flag off at screen-off and back on only at user-present. A screen
 * that turns on but stays locked therefore keeps it off. updateRunState then applies the flag, and
 * other actions are ignored.
 */
package com.duowan.mktv.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//屏幕关闭时暂停轮播，用户解锁后继续
final class ScreenStateReceiver extends BroadcastReceiver {
	final SliderView view;

	ScreenStateReceiver(SliderView sliderView) {
		this.view = sliderView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			view.enabled = false;
			view.updateRunState();
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			view.enabled = true;
			view.updateRunState();
		}
	}
}
