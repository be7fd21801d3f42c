/*
 * Keeps the seek bar from being dragged. It saves the progress when a touch starts and resets any
 * user-caused change back to that value, while setProgress calls from code (fromUser false) pass
 * through, and so does the reset itself.
 */
package cn.zendalia.activity;

import android.widget.SeekBar;

final class ProgressSeekListener implements
		android.widget.SeekBar.OnSeekBarChangeListener {
	ProgressSeekListener(RecordUploadActivity recorduploadactivity) {
		activity = recorduploadactivity;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {
		lastProgress = seekbar.getProgress();
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
		if (flag)
			seekbar.setProgress(lastProgress);
	}

	int lastProgress;
	final RecordUploadActivity activity;
}
