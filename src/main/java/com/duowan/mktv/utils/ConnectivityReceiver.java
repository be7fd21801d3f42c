/*
 * Turns each connectivity broadcast into a NetworkType and compares it with the static
 * NetworkMonitor.networkType, which it shares with NetworkMonitor, updating that value when it
 * changes. Two changes also post the no-WiFi notification through
 * NetworkMonitor.showNoWifiNotification: moving into a mobile type from any other recorded type,
 * and losing data while the recorded type was WIFI.
 */
package com.duowan.mktv.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.zendalia.KtvApp;

final class ConnectivityReceiver extends BroadcastReceiver {

	/**
	 * Owning monitor, passed on so the notification goes out through its NotificationManager.
	 */
	final NetworkMonitor monitor;

	ConnectivityReceiver(final NetworkMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if (!action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			return;
		}
		
		if (CommonUtil.isNetworkConnected()) {

			ConnectivityManager connectivityManager = (ConnectivityManager)KtvApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			// Stays EMPTY when there is no active network info, or when its type is neither WiFi
			// nor mobile. No branch below handles EMPTY, so the recorded type is then left
			// unchanged.
			NetworkType currentNetType = NetworkType.EMPTY;
			if (activeNetInfo != null) {
				int type = activeNetInfo.getType();
				if (type == ConnectivityManager.TYPE_WIFI) {
					currentNetType = NetworkType.WIFI;
				} 
				else if (type == ConnectivityManager.TYPE_MOBILE) {
					int networkType = activeNetInfo.getSubtype();
					switch (networkType) {
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					// Any subtype not listed in the 3G group below falls through here and counts
					// as Mobile2G.
					default:
						currentNetType = NetworkType.Mobile2G;
						break;
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
						currentNetType = NetworkType.Mobile3G;
						break;
					}
				}
			}

			// 无线网络
			if (currentNetType == NetworkType.WIFI) {
				// Switching to WiFi only records the new type and posts no notification.
				if (NetworkMonitor.networkType != currentNetType) {
					NetworkMonitor.networkType = currentNetType;
				}
			} 
			else if (currentNetType == NetworkType.Mobile3G) {
				// Notifies on every change into a mobile type, so both 2G to 3G and WIFI to 3G
				// notify, while a repeated 3G broadcast does nothing.
				if (NetworkMonitor.networkType != currentNetType) {
					NetworkMonitor.showNoWifiNotification(monitor, NetworkMonitor.tipsNoWifiBrief,
							NetworkMonitor.tipsNoWifiTitle, NetworkMonitor.tipsNoWifiDetail);
					NetworkMonitor.networkType = currentNetType;
				}
			}
			else if (currentNetType == NetworkType.Mobile2G) {
				if (NetworkMonitor.networkType != currentNetType) {
					NetworkMonitor.showNoWifiNotification(monitor, NetworkMonitor.tipsNoWifiBrief,
							NetworkMonitor.tipsNoWifiTitle, NetworkMonitor.tipsNoWifiDetail);
					NetworkMonitor.networkType = currentNetType;
				}
			}
		} 
		else { // 当前没有网络连接
			TelephonyManager telephonyManager = (TelephonyManager) KtvApp.instance
					.getSystemService(Context.TELEPHONY_SERVICE);
			int dataState = telephonyManager.getDataState();
			// Only DATA_DISCONNECTED is acted on; other data states leave the recorded type as it
			// is.
			if (dataState == TelephonyManager.DATA_DISCONNECTED) {
				if (NetworkMonitor.networkType != NetworkType.EMPTY) {
					// Losing a mobile network only resets the type to EMPTY; the notification is
					// posted only when the lost network was WiFi.
					if (NetworkMonitor.networkType == NetworkType.WIFI) {
						NetworkMonitor.showNoWifiNotification(monitor, NetworkMonitor.tipsNoWifiBrief,
								NetworkMonitor.tipsNoWifiTitle, NetworkMonitor.tipsNoWifiDetail);
					}
					NetworkMonitor.networkType = NetworkType.EMPTY;
				}
			}
		}
	}
}
