/*
 * Sets up process-wide state when the app starts. It publishes itself as instance, installs
 * CrashReporter ahead of the prior default handler and records the screen size in DeviceState. It
 * then binds AudioPlayService once through AudioServiceConnection, tunes the VM heap and registers
 * CallStateListener for call-state changes. Other code reaches the player through the static
 * audioService, which stays null until the binding connects. stopBackgroundServices releases the
 * binding and sends intents to TelnetoService and NotifyService.
 */
package cn.zendalia;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Debug;
import android.os.Environment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.zendalia.model.LatestPlay;
import cn.zendalia.service.NotifyService;
import cn.zendalia.service.TelnetoService;

import com.androidquery.util.AQUtility;
import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.Logger;
import com.telneto.service.AudioPlayBinder;
import com.telneto.service.AudioPlayService;

import dalvik.system.VMRuntime;

public class KtvApp extends Application 
{
	// 实例化当前的Application
	public static Application instance;
	
	// 定义获取错误日志存储路径
	public static String getUncaughtLogPath() 
	{
		// Both paths are rebuilt on each call from the current external storage root; with a root
		// of "/sdcard" this returns "/sdcard/telneto/logs/uncaught_exception.txt".
		String logPath = Environment.getExternalStorageDirectory().getPath();
		return logPath + "/telneto/logs/uncaught_exception.txt";
	}
	
	// 定义获取普通日志存储路径
	public static String getLogPath() 
	{
		String logPath = Environment.getExternalStorageDirectory().getPath();
		return logPath + "/telneto/logs/logs.txt";
	}
	
	// 音频播放服务的绑定状态与连接
	private static boolean serviceBound = false;
	/**
	 * One connection object serves both bindService and unbindService, which must receive the same
	 * instance.
	 */
	private static ServiceConnection serviceConnection = new AudioServiceConnection();
	static AudioPlayBinder audioService;
	
	// 定义获取AudioService的方法
	public static AudioPlayBinder getAudioService()
	{
		return audioService;
	}

	/**
	 * The song the audio service's player holds, or null while the service is not bound.
	 */
	public static LatestPlay getPlayingSong()
	{
		return audioService != null ? audioService.getPlayer().getCurrentSong() : null;
	}
	
	// 处理电话来电/播音状态的接收器和监听器
	private BroadcastReceiver callReceiver = new PhoneCallReceiver(this); 
	/**
	 * Registered with TelephonyManager in onCreate and unregistered in onTerminate through this
	 * same instance.
	 */
	private PhoneStateListener phoneStateListener = new CallStateListener(this);
	
	public static boolean debugEnabled = false;
	
	// 应用被Android系统启动时调用
	@Override
	public void onCreate()
	{
		// 执行父类方法调用
		super.onCreate();
		// Assigned first so that CrashReporter and the service binding below can use instance as a
		// context.
		instance = this;
		// AQuery's own helpers (and ProgressCallback) take the application context from here.
		AQUtility.setContext(this);
		
		// 处理未捕获的异常
		Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		getApplicationContext();
		// The previous default handler is captured before being replaced, so CrashReporter can
		// chain to it.
		Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(defaultHandler));
		
		// 记录设备信息
		DeviceState.hasNetwork = CommonUtil.isDebuggable(instance);
		// Index 0 goes to the width and index 1 to the height.
		int[] scrSize = CommonUtil.getScreenSize(this);
		DeviceState.screenWidth = scrSize[0];
		DeviceState.screenHeight = scrSize[1];
		
		// 绑定音频播放服务
		if (instance == null) 
		{
			throw new RuntimeException("applictation not initialize yet.");
		}
		// serviceBound is set before the connection exists, so it records a bind request;
		// audioService stays null until onServiceConnected fires.
		if (!serviceBound) 
		{
			serviceBound = true;
			Intent intent = new Intent(instance, AudioPlayService.class);
			instance.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		}
		
		// 设置最小堆大小和堆利用率
		VMRuntime.getRuntime().setMinimumHeapSize(6 * 1024 * 1024);
		VMRuntime.getRuntime().setTargetHeapUtilization(0.75f);
		
		// 启动电话监听
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// LISTEN_CALL_STATE delivers ringing, off-hook and idle changes to
		// CallStateListener.onCallStateChanged.
		manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}
	
	@Override
	public void onTerminate()
	{
		Logger.warn(this, "KtvApp Terminate.");
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		super.onTerminate();
	}
	
	// 解绑音频播放服务，并通知后台服务停止
	public static void stopBackgroundServices() 
	{
		// The flag limits unbindService to one call per bind; a second stop call skips it.
		if (serviceBound) 
		{
			serviceBound = false;
			instance.getApplicationContext().unbindService(serviceConnection);
		}
		Intent telnetoService = new Intent(instance, TelnetoService.class);
		// The action string tells TelnetoService to stop; sending it through startService may
		// start that service if it is not running.
		telnetoService.setAction("cn.zendalia.service.ProxyService.action.StopProxyService");
		instance.startService(telnetoService);
		Intent notifyService = new Intent(instance, NotifyService.class);
		// This intent carries no action.
		instance.startService(notifyService);
	}
	
	// 应用在Android系统内存不足时调用
	@Override
	public void onLowMemory() 
	{
		super.onLowMemory();
		Logger.warn(this, "KtvApp LowMemory.");
		Logger.warn(this, "getGlobalAllocSize():" + Debug.getGlobalAllocSize() + " getGlobalExternalAllocSize():"
				+ Debug.getGlobalExternalAllocSize() + " getGlobalExternalFreedSize():"
				+ Debug.getGlobalExternalFreedSize());
	}
}
