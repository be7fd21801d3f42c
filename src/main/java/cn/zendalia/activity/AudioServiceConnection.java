/*
 * Connects the activity to the audio service. On connect it stores the binder as activity.player
 * and registers the activity's lyric-ready listener. On disconnect it clears player, so click
 * handlers that check for null stop using it.
 */
package cn.zendalia.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.zendalia.service.AudioBinder;

import com.duowan.mktv.utils.Logger;

final class AudioServiceConnection implements ServiceConnection {
	AudioServiceConnection(RecordUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		activity.player = null;
	}

	@Override
	public final void onServiceConnected(ComponentName name,
			IBinder service) {
		Logger.info(this, "connected AudioService");
		activity.player = (AudioBinder) service;
		activity.player.setLyricReadyListener(activity.playerListener);
	}

	final RecordUploadActivity activity;
}
