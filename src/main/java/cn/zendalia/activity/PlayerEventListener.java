package cn.zendalia.activity;

import cn.zendalia.service.ProcessCallback;

// 播放器事件监听
final class PlayerEventListener implements ProcessCallback {
    /**
     * Sends player callbacks on to the UI thread for lyrics, position and scoring.
     */
    final VocalPerformanceActivity activity;

    PlayerEventListener(VocalPerformanceActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onLyricStep(int paramInt1, int paramInt2)   {
    	// The lyric animation runs for 80% of the reported time, so it ends before the next step;
    	// 1000 gives 800.
    	activity.lyricStepRunnable.duration = ((int)(paramInt2 * 0.8D));
    	activity.lyricStepRunnable.step = paramInt1;
    	// The runnable is shared, so a step that has not run yet is overwritten by the next.
    	activity.handler.post(this.activity.lyricStepRunnable);
    }

    @Override
    public final void onProgress(int paramInt) {
    	VocalPerformanceActivity.resetLyricState(activity);
    	// Needs scoreWaveView to be set; unlike the other listeners this one does not check for
    	// null.
    	activity.scoreWaveView.setProgress(activity.audioPlayer.getPosition());
    }

    @Override
    public final void onLyricTimed(int paramInt, long paramLong) {
    }

    @Override
    public final void onLyricSegment(int paramInt1, int paramInt2, int paramInt3, float paramFloat) {
    	activity.scoreProcessor.update(paramInt1, paramInt2, paramInt3, paramFloat);
    	activity.handler.post(activity.scoreProcessor);
    }
  }
