/*
 * Splash screen: if the user is not logged in it tries an automatic login, schedules
 * WelcomeToMainRunnable after a fixed delay, and starts an "active" statistic report and an
 * asynchronous cache cleanup.
 */
package cn.zendalia.activity;

import android.os.Bundle;
import android.os.Handler;

import cn.zendalia.R;
import cn.zendalia.data.LoginManager;
import cn.zendalia.service.KtvApi;
import cn.zendalia.service.OperationType;

import com.duowan.mktv.activity.UIActivity;

public class MyWelcomeActivity extends UIActivity {
	/**
	 * 2000 ms, so the splash stays for two seconds before the runnable runs.
	 */
	private final int splashDelayMillis = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_welcome_view);

		if (!LoginManager.isLoggedIn()) {
			KtvApi.autoLogin(getHelper());
		}

		// A Handler created here binds to the main thread's looper, so the runnable later runs on
		// the UI thread.
		new Handler().postDelayed(new WelcomeToMainRunnable(this), splashDelayMillis);

		KtvApi.sendActionStat(this, OperationType.ACTIVE);
		KtvApi.cleanCacheAsync(this);
	}
}
