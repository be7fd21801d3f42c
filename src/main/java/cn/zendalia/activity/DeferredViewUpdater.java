/*
 * Holds one lyric highlight update (line index, start and end positions, progress) and applies it
 * to lyricLayer when run; the fields are read at run time, so changing them before it runs changes
 * what is drawn.
 */
package cn.zendalia.activity;

final class DeferredViewUpdater implements Runnable {
	private DeferredViewUpdater(RecordPlayActivity activity) {
		this.activity = activity;
	}

	DeferredViewUpdater(RecordPlayActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final void run() {
		activity.lyricLayer.update(lineIndex, startPos, endPos, renderProgress);
	}

	public int lineIndex;
	public int startPos;
	public int endPos;
	public float renderProgress;
	final RecordPlayActivity activity;
}
