/*
 * Pauses the song player when a call rings or goes off hook, and resumes it when the call returns
 * to idle. It reaches the player through KtvApp.audioService and uses the player's interrupted
 * flag to record that playback was already paused before the call.
 */
package cn.zendalia;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.duowan.mktv.utils.Logger;
import com.telneto.player.SongPlayer;

// 电话通话状态监听器的内部类
final class CallStateListener extends PhoneStateListener
{
	final KtvApp app;
	
	CallStateListener(KtvApp app) 
	{
		super();
		this.app = app;
	}
	
	@Override
	public final void onCallStateChanged(int state, String incomingNumber) 
	{
		Logger.verbose(this, "App receive action : " + state);
		// Call-state changes that arrive before the service connects, or after it disconnects, are
		// ignored.
		if (KtvApp.audioService != null) 
		{
			SongPlayer songPlayer = KtvApp.audioService.getPlayer();
			if (songPlayer != null) 
			{
				switch (state) 
				{
				case TelephonyManager.CALL_STATE_IDLE: // 挂断
					// An interrupted player was paused before the call and stays paused; clearing
					// the flag afterwards resets it for the next call.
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
				}
			}
		}
	}
}
