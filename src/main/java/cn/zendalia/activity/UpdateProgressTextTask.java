package cn.zendalia.activity;

import com.duowan.mktv.utils.TimeUtils;

/**
 * Runnable that writes playback times on the upload screen, either from a given position or
 * straight from the player.
 */
final class UpdateProgressTextTask implements Runnable {
	final UploadProgressListener holder;

	/**
	 * Chooses between the passed position and the player's own position and duration.
	 */
	private final boolean fullSize;
	private final int pos1;

	UpdateProgressTextTask(final UploadProgressListener holder,
			final boolean fullSize, final int pos1) {
		this.holder = holder;
		this.fullSize = fullSize;
		this.pos1 = pos1;
	}

	@Override
	public final void run() {
		// In the partial case only the current time changes, and pos1 is shown as milliseconds.
		if (!this.fullSize) {
			this.holder.activity.currentPlayTimeView
					.setText(TimeUtils.formatMillis(this.pos1));
		} else {
			// In the full case both the current time and the total time come from the player at
			// the moment this runs, not from pos1.
			this.holder.activity.currentPlayTimeView
					.setText(TimeUtils.formatMillis(this.holder.activity.player
							.getPosition()));

			this.holder.activity.totalTimeView.setText(TimeUtils
					.formatMillis(this.holder.activity.player.getDuration()));
		}
	}
}
