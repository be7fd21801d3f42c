/*
 * Puts the upload screen's player UI back at the start: the time text reads "00:00", the icon is
 * deselected and the seek bar is at zero, while the icon padding is left unchanged.
 */
package cn.zendalia.activity;

final class PlaybackResetTask implements Runnable {
	PlaybackResetTask(RecordUploadActivity recorduploadactivity) {
		activity = recorduploadactivity;
	}

	@Override
	public final void run() {
		activity.currentPlayTimeView.setText("00:00");
		activity.playbackIcon.setSelected(false);
		activity.playSeekBar.setProgress(0);
	}

	final RecordUploadActivity activity;
}
