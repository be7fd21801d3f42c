/*
 * Forwards player events to the activity's UI objects. Lyric steps and line segments are written
 * into shared runnables that are then posted to the activity handler, and progress moves the score
 * wave view.
 */
package cn.zendalia.activity;

import cn.zendalia.service.ProcessCallback;

// 播放器事件监听
final class PlayerEventListener implements ProcessCallback {
    final VocalPerformanceActivity activity;

    PlayerEventListener(VocalPerformanceActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onLyricStep(int step, int timeGap)   {
    	// A gap of 500 gives a duration of 400, truncated to int; the runnable is shared, so a
    	// second call before it runs overwrites these fields.
    	activity.lyricStepRunnable.duration = ((int)(timeGap * 0.8D));
    	activity.lyricStepRunnable.step = step;
    	// handler is created in RecordServiceConnection.onServiceConnected, so these posts need
    	// the service bound first.
    	activity.handler.post(this.activity.lyricStepRunnable);
    }

    @Override
    public final void onProgress(int progress) {
    	VocalPerformanceActivity.resetLyricState(activity);
    	activity.scoreWaveView.setProgress(activity.audioPlayer.getPosition());
    }

    @Override
    public final void onLyricTimed(int newLineNo, long timeRemained) {
    }

    @Override
    public final void onLyricSegment(int lineNumber, int begin, int end, float progress) {
    	activity.scoreProcessor.update(lineNumber, begin, end, progress);
    	activity.handler.post(activity.scoreProcessor);
    }
  }
