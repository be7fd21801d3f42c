/*
 * Handles phone-state broadcasts with the same pause and resume rules as CallStateListener. It
 * reads the current call state from TelephonyManager rather than from the intent. Nothing happens
 * unless the audio service is bound and has a player, and any other action is ignored.
 */
package cn.zendalia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.duowan.mktv.utils.Logger;
import com.telneto.player.SongPlayer;

// 电话来电接收器的内部类
final class PhoneCallReceiver extends BroadcastReceiver
{
	final KtvApp app;
	
	PhoneCallReceiver(KtvApp app) 
	{
		super();
		this.app = app;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) 
	{
		if (KtvApp.audioService != null) 
		{
			SongPlayer songPlayer = KtvApp.audioService.getPlayer();
			if (songPlayer != null) 
			{
				String action = intent.getAction();
				Logger.verbose(this, "App receive action : " + action);
				if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) 
				{
					TelephonyManager manager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
					// RINGING and OFFHOOK run identical code: an unpaused playing player is
					// paused, while one that was already paused is marked interrupted so that IDLE
					// leaves it paused.
					switch (manager.getCallState()) 
					{
					case TelephonyManager.CALL_STATE_RINGING: // 来电
						if (songPlayer.isPlaying()) 
						{
							if (songPlayer.isPaused()) 
							{
								songPlayer.setInterrupted(true);
							} 
							else 
							{
								songPlayer.pause();
							}
						}
						break;

					case TelephonyManager.CALL_STATE_IDLE: // 挂断
						// IDLE resumes only playback that the call itself paused, then clears the
						// flag for the next call.
						if (songPlayer.isPlaying() && !songPlayer.isInterrupted()) 
						{
							songPlayer.resume();
						}
						songPlayer.setInterrupted(false);
						break;

					case TelephonyManager.CALL_STATE_OFFHOOK: // 接通
						if (songPlayer.isPlaying()) 
						{
							if (songPlayer.isPaused()) 
							{
								songPlayer.setInterrupted(true);
							} 
							else 
							{
								songPlayer.pause();
							}
						}
						break;
					}
				}
			}
		}
	}
}
