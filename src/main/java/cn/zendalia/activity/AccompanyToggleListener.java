/*
 * Toggles playback of the recording from the play icon: the first click starts it, later clicks
 * pause or resume, and the icon's selected state serves as the playing flag.
 */
package cn.zendalia.activity;

import android.view.View;

final class AccompanyToggleListener implements View.OnClickListener {
	AccompanyToggleListener(RecordUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Clicks are ignored until the audio service has bound and set player.
		if (activity.player == null)
			return;
		if (activity.playerStarted) {
			if (activity.playbackIcon.isSelected()) {
				activity.player.pausePlayback();
				// The paused look shifts the icon right by playbackIconPaddingLeft, and the
				// playing look clears that padding.
				activity.playbackIcon.setPadding(activity.playbackIconPaddingLeft, 0, 0, 0);
				activity.playbackIcon.setSelected(false);
			} else {
				activity.player.resumePlayback();
				activity.playbackIcon.setPadding(0, 0, 0, 0);
				activity.playbackIcon.setSelected(true);
			}
		} else {
			activity.playbackIcon.setPadding(0, 0, 0, 0);
			activity.playbackIcon.setSelected(true);
			RecordUploadActivity.startPlayback(activity);
		}
	}

	final RecordUploadActivity activity;
}
