/*
 * Restarts a take on the recording screen. When the player and the origin, accompaniment and lyric
 * paths are all present, it logs a RECORD action, clears the scores and their labels, stops
 * playback and starts recording again. Otherwise the tap does nothing.
 */
package cn.zendalia.activity;

import android.view.View;

import cn.zendalia.R;
import cn.zendalia.service.KtvApi;
import cn.zendalia.service.OperationType;

final class RecordRestartListener implements View.OnClickListener {
    final VocalPerformanceActivity activity;

    RecordRestartListener(VocalPerformanceActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
    	if (activity.audioPlayer != null && activity.originPath != null && activity.accPath != null && activity.lyricPath != null) {
            KtvApi.sendActionStat(activity.getApplicationContext(), OperationType.RECORD);
            activity.playPauseButton.setSelected(false);
            activity.resetScores();
            // The line score label shows 0 with an empty suffix, and the next line clears the icon
            // beside it.
            activity.currentScoreView.setText(String.format(activity.getResources().getString(R.string.str_update_line_score), new Object[] { Integer.valueOf(0), "" }));
            activity.currentScoreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            activity.totalScoreView.setText(String.format(activity.getResources().getString(R.string.str_update_total_score), new Object[] { Integer.valueOf(0) }));
            activity.guideButton.setTextColor(activity.getResources().getColor(R.color.solid_white));
            // Playback is stopped before startRecording begins the new take.
            activity.audioPlayer.stopPlayback();
            VocalPerformanceActivity.startRecording(activity);
          }
    }
  }
