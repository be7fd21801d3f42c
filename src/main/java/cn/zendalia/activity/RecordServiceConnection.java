/*
 * Binds VocalPerformanceActivity to the audio service. On connect it keeps the binder as
 * audioPlayer and creates the handler that other listeners post to. It starts recording when no
 * take exists yet and all three paths are set.
 */
package cn.zendalia.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import cn.zendalia.service.AudioBinder;

final class RecordServiceConnection implements ServiceConnection {
	final VocalPerformanceActivity activity;
	
    RecordServiceConnection(VocalPerformanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
      // Setting it to null makes the other listeners' null checks skip their work once the service
      // is gone.
      activity.audioPlayer = null;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        activity.audioPlayer = ((AudioBinder) service);
        activity.handler = new Handler();
      if ((!activity.hasRecorded) && (activity.originPath != null) && (activity.accPath != null) && (activity.lyricPath != null)) {
    	  VocalPerformanceActivity.startRecording(activity);
      }
    }
  }
