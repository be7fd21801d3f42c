/*
 * Registers a ConnectivityReceiver on the application context and posts the no-WiFi notification
 * on its behalf. The static networkType is the state that receiver reads and writes; it starts as
 * WIFI, so the first mobile broadcast already notifies. The tip strings are read from resources
 * when the class loads, so KtvApp.instance must exist by then. Calls go in the order construct,
 * register, unregister, release, because release nulls the context and the receiver.
 */
package com.duowan.mktv.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.preference.GlobalPreference;
import cn.zendalia.service.TelnetoService;

public final class NetworkMonitor {

	/** 当前网络类型 */
	public static NetworkType networkType = NetworkType.WIFI;

	/** 无 WIFI 提示 */
	public static final String tipsNoWifiBrief = KtvApp.instance.getResources().getString(R.string.tips_no_wifi_brief);
	public static final String tipsNoWifiTitle = KtvApp.instance.getResources().getString(R.string.tips_no_wifi_title);
	public static final String tipsNoWifiDetail = KtvApp.instance.getResources().getString(R.string.tips_no_wifi_detail);

	/** 上下文 */
	private Context context;
	private IntentFilter filter;

	/** 接收网络变化 */
	private BroadcastReceiver receiver;

	/**
	 * Package-private so the static showNoWifiNotification can reach it through a monitor.
	 */
	NotificationManager notificationManager;

	public NetworkMonitor() {
		context = KtvApp.instance;

		filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		receiver = new ConnectivityReceiver(this);
	}

	/** 在允许检查 WIFI 时发出无 WIFI 通知 */
	static void showNoWifiNotification(NetworkMonitor monitor, String ticker, String title, String content) {
		// Nothing is shown unless the preference allows the WiFi check. The fixed id
		// R.string.app_name makes each new notice replace the previous one. Tapping the notice
		// starts TelnetoService with the given action, and FLAG_UPDATE_CURRENT reuses the same
		// PendingIntent.
		if (GlobalPreference.getInstance().isAllowWifiCheck()) {
			Notification notification = new Notification(R.drawable.icon_notice, ticker,
					System.currentTimeMillis());
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			Intent intentSet = new Intent(KtvApp.instance, TelnetoService.class);
			intentSet.setAction("cn.zendalia.service.ProxyService.action.LogNetworkConnectivity");
			PendingIntent contentIntent = PendingIntent.getService(KtvApp.instance, 0, intentSet,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(KtvApp.instance, title, content,
					contentIntent);
			monitor.notificationManager.notify(R.string.app_name, notification);
		}
	}

	/** 注册广播接收器 */
	public final void register() {
		context.registerReceiver(receiver, filter);
	}

	/** 取消注册广播接收器 */
	public final void unregister() {
		context.unregisterReceiver(receiver);
	}

	/** 释放资源 */
	public final void release() {
		context = null;
		filter = null;
		receiver = null;
	}
}
