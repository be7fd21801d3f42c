/*
 * Playback callback for the record upload screen that passes position, lyric and read-progress
 * events to the screen's views. Text updates are posted to views or to delayHandler. In full-size
 * mode the seek bar follows the player's duration and position; otherwise it follows the reported
 * position together with a total length estimated from how much of the file has been read.
 */
package cn.zendalia.activity;

import com.duowan.mktv.utils.Logger;

import cn.zendalia.service.ProcessCallback;

final class UploadProgressListener implements ProcessCallback {

	final RecordUploadActivity activity;
	private final boolean fullSize;

	UploadProgressListener(final RecordUploadActivity activity,
			final boolean fullSize) {
		this.activity = activity;
		this.fullSize = fullSize;
	}

	@Override
	public void onProgress(int pos) {
		final int pos1 = pos;
		this.activity.currentPlayTimeView.post(new UpdateProgressTextTask(this,
				this.fullSize, pos1));

		// Full size uses the player's own duration and position; otherwise progress is applied
		// only once a max above the SeekBar default of 100 has been set by the estimate task.
		if (this.fullSize) {
			this.activity.playSeekBar.setMax(this.activity.player.getDuration());
			this.activity.playSeekBar
					.setProgress(this.activity.player.getPosition());
		} else if (this.activity.playSeekBar.getMax() > 100) {
			this.activity.playSeekBar
					.setProgress(pos);
		}
	}

	@Override
	public void onLyricSegment(final int pos, final int length,
			final int trunckLength, final float percent) {
		// One shared runnable is filled and posted, so if it runs late it shows the newest
		// segment.
		this.activity.playbackCallback.setProgressInfo(pos, length,
				trunckLength, percent);

		this.activity.delayHandler
				.post(this.activity.playbackCallback);
	}

	@Override
	public void onLyricStep(final int line, final int total) {
		Logger.debug(this, String.valueOf(line));
	}

	@Override
	public void onLyricTimed(final int timeMs, final long dataRead) {
		// A file length of zero or less would break the ratio below, so no estimate is made.
		if (this.activity.fileLength <= 0) {
			return;
		}
		// Total length is estimated as time divided by the share of the file read: 30000 ms at
		// ratio 0.5 gives 60000 ms.
		final float ratio = dataRead * 1.0f / this.activity.fileLength;
		if (ratio > 0) {
			this.activity.delayHandler
					.post(new UpdateMaxProgressTask(this, (int) (timeMs / ratio),
							ratio));
		}
	}
}
