/*
 * Leaves the recording screen on click: it stops playback, unbinds the audio service, then
 * finishes the activity.
 */
package cn.zendalia.activity;

import android.view.View;

// 退出录歌界面监听
final class ExitListener implements View.OnClickListener {
	final VocalPerformanceActivity activity;
	
    ExitListener(VocalPerformanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
    	this.activity.stopAudioPlayback();
    	this.activity.unbindAudioService();
    	this.activity.finish();
    }
  }
