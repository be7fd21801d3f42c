/*
 * Keeps a repeating task that polls for system broadcasts for as long as the service exists.
 * onCreate starts NotifyTask and onDestroy stops it, both under the same key string. Each repeat
 * reads the last push message id from GlobalPreference and passes it to KtvApi.getSysBroadcasts,
 * with the reply going to SysBoardcastCallback. showNotification posts a notification that opens
 * the welcome screen.
 */
package cn.zendalia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.activity.MyWelcomeActivity;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.model.SysBoardCastInfo.SysBoardCastInfoResult;
import cn.zendalia.preference.GlobalPreference;

import com.androidquery.callback.AjaxCallback;
import com.duowan.mktv.service.tasks.RepeatTaskReceiver;
import com.duowan.mktv.utils.Logger;
import com.j256.ormlite.android.apptools.OrmLiteBaseService;

public class NotifyService extends OrmLiteBaseService<OrmHelper>{
	/**
	 * While this is false, its default, onStartCommand returns START_NOT_STICKY, so a killed
	 * service is not recreated with its last intent.
	 */
	protected boolean restartOnKill;

	private NotifyTask notifyTask;

	static long startTime;
	/**
	 * Filled from R.string.app_name in onCreate, so it is null until the service has been created
	 * once.
	 */
	static String appName;

	@Override
	public void onCreate() {
		Logger.debug(this, "Create NotifyService");
		super.onCreate();
		appName = getResources().getString(R.string.app_name);
		notifyTask = new NotifyTask();
		// The key string must match the one passed to stopRepeating in onDestroy, or the repeat is
		// not stopped.
		notifyTask.startRepeating(getBaseContext(), "cn.zendalia.service.NotifyService");
	}

	@Override
	public void onDestroy() {
		Logger.debug(this, "Destory PushService");
		super.onDestroy();
		notifyTask.stopRepeating(getBaseContext(), "cn.zendalia.service.NotifyService");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
	    // Delegates to onStart, which here only calls the superclass.
	    onStart(intent, startId);
	    return restartOnKill ? START_REDELIVER_INTENT : START_NOT_STICKY;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	public static class NotifyTask extends RepeatTaskReceiver {
		/**
		 * One callback instance, tied to this task, is reused for every repeat.
		 */
		AjaxCallback<SysBoardCastInfoResult> sysBoardCallback = new SysBoardcastCallback(this);

		@Override
		public final void onRepeat() {
			// The stored push message id is sent with each request.
			long msgId = GlobalPreference.getInstance().getPushMsgId();
			KtvApi.getSysBroadcasts(KtvApp.instance, sysBoardCallback, msgId);
		}

		// Shows a notification that opens the welcome screen when tapped
		static void showNotification(String ticker, String title, String text, Long id) {
			Notification notification = new Notification(R.drawable.icon_notice, ticker, System.currentTimeMillis());
			notification.defaults |= Notification.DEFAULT_SOUND;
			// Assigning rather than or-ing replaces any existing flags, leaving only auto-cancel,
			// so the notification clears when tapped.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			// ACTION_MAIN with CATEGORY_LAUNCHER and RESET_TASK_IF_NEEDED makes a tap behave like
			// opening the app from the home screen.
			Intent intent = new Intent(KtvApp.instance, MyWelcomeActivity.class);
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			// Request code 0 with FLAG_UPDATE_CURRENT means all these notifications share one
			// PendingIntent, which the latest call updates.
			PendingIntent contentIntent = PendingIntent.getActivity(KtvApp.instance, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(KtvApp.instance, title, text, contentIntent);
			((NotificationManager) KtvApp.instance.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id.intValue(), notification);
		}
	}
}
