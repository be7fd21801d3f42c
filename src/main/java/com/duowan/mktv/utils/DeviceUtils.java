/*
 * Returns the device identifier from the telephony service, reached through the application
 * instance so callers need no Context.
 */
package com.duowan.mktv.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.zendalia.KtvApp;

public final class DeviceUtils {
	
	public static String getDeviceId2() {
		TelephonyManager telephonymanager = (TelephonyManager) KtvApp.instance
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonymanager.getDeviceId();
	}
}
