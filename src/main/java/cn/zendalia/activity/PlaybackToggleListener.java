/*
 * Play and pause handler for the recording screen, where the button's selected state stands for
 * paused.
 */
package cn.zendalia.activity;

import android.view.View;

final class PlaybackToggleListener implements View.OnClickListener {
    final VocalPerformanceActivity activity;

    PlaybackToggleListener(VocalPerformanceActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
      if (activity.playPauseButton.isSelected()) {
        if (activity.audioPlayer != null) {
          // With nothing recorded yet and all three paths present, a tap starts recording instead
          // of resuming.
          if ((activity.hasRecorded) || (activity.originPath == null) || (activity.accPath == null) || (activity.lyricPath == null)) {
        	  activity.playPauseButton.setSelected(false);
        	  activity.audioPlayer.resumePlayback();
          }
          else {
            VocalPerformanceActivity.startRecording(activity);
          }
        }
      }
      else if ((activity.audioPlayer != null) && (activity.hasRecorded)) {
    	  activity.playPauseButton.setSelected(true);
    	  activity.audioPlayer.pausePlayback();
      }
      // Runs on every tap, even when no branch changed the button.
      activity.updateRecordingState(activity.playPauseButton.isSelected());
    }
  }
