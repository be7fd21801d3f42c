/*
 * Passes each line score from the score view to the activity, storing it in lineScoreListener and
 * posting that shared runnable to the handler.
 */
package cn.zendalia.activity;

import cn.zendalia.views.ProgressListener;

// 歌词打分监听
final class ScoreUpdateListener implements ProgressListener {
    final VocalPerformanceActivity activity;

    ScoreUpdateListener(VocalPerformanceActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onProgress(int progress) {
        this.activity.lineScoreListener.score = progress;
      this.activity.handler.post(this.activity.lineScoreListener);
    }
  }
