/*
 * Runs once the lyrics are ready. It shows the first two lyric lines and gives all lines to the
 * score wave view, loading the opera file there when a path is set. It then passes the lines to
 * the activity.
 */
package cn.zendalia.activity;

import cn.zendalia.service.LyricReadyListener;
import com.duowan.mktv.utils.Logger;

final class PlaybackReadyListener implements LyricReadyListener {
    final VocalPerformanceActivity activity;

    PlaybackReadyListener(VocalPerformanceActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onReady() {
      activity.lyricDisplayer.setTexts(activity.audioPlayer.getLyricLine(0), activity.audioPlayer.getLyricLine(1));
      if (activity.scoreWaveView != null) {
        activity.scoreWaveView.setScoreData(activity.audioPlayer.getLyricLines());
        Logger.debug(this, "operasPathString=" + activity.operaPath);
        // Null and empty paths both skip loading.
        if ((activity.operaPath != null) && (!activity.operaPath.equals(""))) {
          activity.scoreWaveView.loadFromFile(activity.operaPath);
        }
      }
      VocalPerformanceActivity.applyLyricLines(activity, activity.audioPlayer.getLyricLines());
    }
  }
