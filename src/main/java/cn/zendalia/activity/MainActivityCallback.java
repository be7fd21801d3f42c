/*
 * ActionCallback that acts only while MainActivity has a home switch pending: it posts
 * MainSwitchRunnable on a new Handler to run 250 ms later.
 */
package cn.zendalia.activity;

import android.os.Handler;

import com.duowan.mktv.widget.ActionCallback;

final class MainActivityCallback implements ActionCallback {
	final MainActivity activity;

	MainActivityCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.homeSwitchPending) {
			new Handler().postDelayed(new MainSwitchRunnable(this), 250);
		}
	}
}
