/*
 * Runnable that updates the estimated total length of a recording on the upload screen from the
 * largest estimate seen so far.
 */
package cn.zendalia.activity;

import com.duowan.mktv.utils.TimeUtils;

final class UpdateMaxProgressTask implements Runnable {
	final UploadProgressListener holder;
	private final int pos;
	private final float ratio;

	UpdateMaxProgressTask(final UploadProgressListener holder,
			final int pos, final float ratio) {
		this.holder = holder;
		this.pos = pos;
		this.ratio = ratio;

	}

	@Override
	public final void run() {
		// Only larger estimates are kept, so lastPosition never shrinks between runs.
		if (this.pos > this.holder.activity.lastPosition) {
			this.holder.activity.lastPosition = this.pos;
		}

		// The seek bar's max is set only after more than 60 percent of the file has been read
		// (ratio above 0.6), while the total time text changes on every run.
		if (this.ratio > 0.6f) {
			this.holder.activity.playSeekBar
					.setMax(this.holder.activity.lastPosition);
		}

		this.holder.activity.totalTimeView
				.setText(TimeUtils
						.formatMillis(this.holder.activity.lastPosition));
	}
}
