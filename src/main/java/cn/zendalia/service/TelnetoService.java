/*
 * Keeps a DayActiveRunner repeating while the service exists. It is started in onCreate and
 * stopped in onDestroy under the same key string. A StopProxyService action makes the service stop
 * itself.
 */
package cn.zendalia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.zendalia.KtvApp;
import cn.zendalia.data.DayActiveRunner;

public class TelnetoService extends Service {
	private DayActiveRunner dayActiveRunner;


	@Override
	public void onCreate() {
		super.onCreate();
		dayActiveRunner = new DayActiveRunner();
		dayActiveRunner
				.startRepeating(KtvApp.instance, "cn.zendalia.data.DayActiveRunner");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The key must match the one given to startRepeating in onCreate.
		dayActiveRunner.stopRepeating(KtvApp.instance, "cn.zendalia.data.DayActiveRunner");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// KtvApp.stopBackgroundServices sends this action when the main screen goes away.
		if (intent != null && "cn.zendalia.service.ProxyService.action.StopProxyService".equals(intent.getAction())) {
			// stopSelf leads to onDestroy, which stops the runner.
			stopSelf();
			return START_NOT_STICKY;
		}
		// Any other intent just keeps the service running, with Service's default restart mode.
		return super.onStartCommand(intent, flags, startId);

	}
}
