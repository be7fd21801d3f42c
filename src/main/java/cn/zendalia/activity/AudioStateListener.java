/*
 * Relays audio engine events to VocalPerformanceActivity: completion toggles its performance mode
 * once a take exists, and progress redraws the score wave bar.
 */
package cn.zendalia.activity;

import com.duowan.mktv.audio.AudioEventListener;

// 音频状态监听器
final class AudioStateListener implements AudioEventListener {
  final VocalPerformanceActivity activity;

  AudioStateListener(VocalPerformanceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onComplete() {
    if ((activity.hasRecorded) && (activity.audioPlayer.getSessionId() != 1))
      VocalPerformanceActivity.togglePerformanceMode(activity);
  }

  @Override
  public final void onProgress(int current, int total) {
    // The wave view may be null, so progress is dropped until it exists.
    if (activity.scoreWaveView != null)
    	activity.scoreWaveView.updateBar(current, total);
  }
}
