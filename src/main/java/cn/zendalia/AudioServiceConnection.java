/*
 * Mirrors the audio play service's binding into KtvApp.audioService: the binder is stored on
 * connect and cleared on disconnect, so callers see null while unbound.
 */
package cn.zendalia;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telneto.service.AudioPlayBinder;

// 定义绑定音频播放服务的类
final class AudioServiceConnection implements ServiceConnection 
{
	// 解绑时调用
	@Override
	public final void onServiceDisconnected(ComponentName name) 
	{
		KtvApp.audioService = null;
	}
	
	// 绑定时调用
	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) 
	{
		// The cast requires the service to return an AudioPlayBinder.
		KtvApp.audioService = (AudioPlayBinder) service;
	}
}
