/*
 * Runnable that puts the playback controls on the record upload screen back at the start: seek bar
 * at zero, icon reset and time shown as 00:00.
 */
package cn.zendalia.activity;

/**
 * Resets the playback progress display
 * 
 */
final class ResetPlayerTask implements Runnable {

	final ProcessingDialogListener holder;

	ResetPlayerTask(final ProcessingDialogListener holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		this.holder.activity.playSeekBar.setProgress(0);
		// Padding goes back to the stored left offset, which moves the playback icon to its
		// starting position.
		this.holder.activity.playbackIcon.setPadding(this.holder.activity.playbackIconPaddingLeft, 0, 0, 0);
		this.holder.activity.playbackIcon.setSelected(false);
		this.holder.activity.currentPlayTimeView.setText("00:00");
	}
}
