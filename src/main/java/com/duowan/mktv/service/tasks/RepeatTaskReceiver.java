package com.duowan.mktv.service.tasks;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * A task that runs again and again: startRepeating registers the receiver under the given action
 * and sets a repeating alarm that broadcasts it, at once and then every hour; each broadcast runs
 * onRepeat. stopRepeating with the same action cancels the alarm and unregisters.
 */
public abstract class RepeatTaskReceiver extends BroadcastReceiver {

	public abstract void onRepeat();

	@Override
	public void onReceive(Context context, Intent intent) {
		onRepeat();
	}

	public void startRepeating(Context context, String action) {
		// Registered on this context, so stopRepeating needs the same context. NOT_EXPORTED lets
		// only this app's broadcasts in.
		context.registerReceiver(this, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC does not wake the device, and inexact alarms may be batched. The first run is due
		// now.
		alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(),
				AlarmManager.INTERVAL_HOUR, pendingIntent(context, action));
	}

	public void stopRepeating(Context context, String action) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent(context, action));
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
		// so stopping twice throws.
		context.unregisterReceiver(this);
	}

	private static PendingIntent pendingIntent(Context context, String action) {
		// The package set on the intent keeps the broadcast inside this app.
		Intent intent = new Intent(action).setPackage(context.getPackageName());
		// The same action and request code 0 match the PendingIntent from startRepeating, so
		// cancel finds it. FLAG_IMMUTABLE is required from Android 12 on.
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
