/*
 * Sends two reports on each scheduled repeat: a daily-active report and a stat report, both
 * through KtvApi. First it gathers the device id, the login uid if any, the phone brand and model,
 * the network type, a login-dependent type code and the app version. It then signs the request
 * with an MD5 of the action name, a coarse timestamp and a fixed suffix.
 */
package cn.zendalia.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import cn.zendalia.KtvApp;
import cn.zendalia.service.KtvApi;
import cn.zendalia.service.ReportType;

import com.duowan.mktv.service.tasks.RepeatTaskReceiver;
import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.DeviceUtils;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.NetworkType;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DayActiveRunner extends RepeatTaskReceiver {
	
	/**
	 * Static, so the count persists across instances within the process and restarts from zero
	 * with the process. It is read only by the log line.
	 */
	private static int runCount = 0;
	
	@Override
	public final void onRepeat() {
		// Post-increment: the first run logs 0.
		Logger.debug(DayActiveRunner.class.getSimpleName(), DayActiveRunner.class.getSimpleName() + " runs " + runCount++ + " times. ");
		
		List<NameValuePair> campaignParams = new ArrayList<NameValuePair>();
		String imei = DeviceUtils.getDeviceId2();
		// The device id serves as uid until a login uid exists.
		String username = imei;
		if(LoginManager.getLoginUid()!=null){
			username = LoginManager.getLoginUid();
		}
		String sjp = Build.BRAND;
		String sjm = Build.MODEL;
		
		//获取网络连接管理者
        ConnectivityManager cm = (ConnectivityManager)KtvApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
       
        String networkType;
        // Only an active mobile or Wi-Fi connection gets a named type. No active network, or any
        // other connection type, maps to EMPTY.
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
        	networkType = NetworkType.Mobile3G.getTypeName();
       	} else if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
       		networkType = NetworkType.WIFI.getTypeName();
       	} else {
       		networkType = NetworkType.EMPTY.getTypeName();
       	}
        
		String ntm = networkType;
		
		// Sent as tpp: 3 when anonymous, 5 when logged in.
		int tpp = 3;
		if (LoginManager.isLoggedIn())
		{
			tpp = 5;
		}
		 String sys = "3";
		 // The unsigned shift by 10 divides milliseconds by 1024, so the value ticks about once a
		 // second; 1048576 ms gives 1024.
		 long timeStamp = System.currentTimeMillis() >>> 10;
		 String ver = UpdateTask.getVersionName(KtvApp.instance);
		 
		 // The same timestamp string feeds both the hash input and the time parameter, so the two
		 // always match.
		 String keyStr = "sjwcinfo" + String.valueOf(timeStamp) + "YOUR_KEY_SALT";
			//本地计算出key的值
		 String key = CommonUtil.md5(keyStr);
		 
		 campaignParams.add(new BasicNameValuePair("act","sjwcinfo"));	
		 campaignParams.add(new BasicNameValuePair("uid", username));
		 campaignParams.add(new BasicNameValuePair("sjp",sjp));
		 campaignParams.add(new BasicNameValuePair("sjm",sjm));
		 campaignParams.add(new BasicNameValuePair("ntm",ntm));
		 campaignParams.add(new BasicNameValuePair("tpp", String.valueOf(tpp)));
		 campaignParams.add(new BasicNameValuePair("imei", imei));
		 campaignParams.add(new BasicNameValuePair("sys", sys));
		 campaignParams.add(new BasicNameValuePair("key", key));
		 campaignParams.add(new BasicNameValuePair("time", String.valueOf(timeStamp)));
		 campaignParams.add(new BasicNameValuePair("ver", ver));
		 
		// Both reports use the process-wide KtvApp instance as their context.
		KtvApi.sendDayActive(KtvApp.instance,"sjwcinfo", username, sjp, sjm, ntm, String.valueOf(tpp), imei, sys, key, String.valueOf(timeStamp),ver);
		KtvApi.sendStat(KtvApp.instance, DeviceUtils.getDeviceId2(), username, ReportType.DAYACTIVE);
		
	}

}
