/*
 * Runnable that moves the lyric display on the record upload screen. The caller stores the latest
 * segment with setProgressInfo and then posts this same instance, so each run shows whichever
 * values were set last. The lyric text is replaced only when the line index changes, while the
 * highlight is redrawn on every run.
 */
package cn.zendalia.activity;

final class PlaybackProgressUpdater2 implements Runnable {

	private int index;

	private int lastIndex;

	private int current;

	private int total;

	private float percentage;

	final RecordUploadActivity activity;

	PlaybackProgressUpdater2(final RecordUploadActivity activity) {
		this.activity = activity;
		// Both indexes start at -1, so the first real line index differs from lastIndex and its
		// text is loaded.
		this.lastIndex = -1;
		this.index = -1;
		this.current = 0;
		this.total = 0;
		this.percentage = 0;
	}

	public final void setProgressInfo(final int pos, final int length,
			final int trunckLength, final float percent) {
		this.index = pos;
		this.current = length;
		this.total = trunckLength;
		this.percentage = percent;
	}

	@Override
	public final void run() {
		// Nothing happens while there is no player, since the lyric lines come from it.
		if (this.activity.player != null) {
			if (this.lastIndex != this.index) {
				this.lastIndex = this.index;

				this.activity.lyricsView.setText(this.activity.player
						.getLyricLine(this.lastIndex));
			}
			// Applied on every run, even when the line is unchanged, so the highlight advances
			// within the current line.
			this.activity.lyricsView.setHighlightRange(this.current, this.total,
					this.percentage);
		}
	}
}
