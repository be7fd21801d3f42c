/*
 * Returns the upload player UI to its stopped look: the seek bar is at 0, the icon is deselected
 * with the same left padding AccompanyToggleListener uses for pause, and the time reads "00:00".
 */
package cn.zendalia.activity;

final class ResetPlaybackTask implements Runnable {
	ResetPlaybackTask(RecordUploadActivity recorduploadactivity) {
		activity = recorduploadactivity;
	}

	@Override
	public final void run() {
		activity.playSeekBar.setProgress(0);
		activity.playbackIcon.setPadding(activity.playbackIconPaddingLeft, 0, 0, 0);
		activity.playbackIcon.setSelected(false);
		activity.currentPlayTimeView.setText("00:00");
	}

	final RecordUploadActivity activity;
}
