/*
 * Posted by ComplexLyricLayer.refreshLayout after requestLayout, so scrolling to the current line
 * runs later, not inline.
 */
package com.duowan.mktv.widget;

//布局完成后把当前歌词行滚动到中间
final class LyricScrollRunnable implements Runnable {
	final ComplexLyricLayer layer;

	LyricScrollRunnable(ComplexLyricLayer layer) {
		this.layer = layer;
	}

	@Override
	public final void run() {
		layer.scrollToCurrent();
	}
}
