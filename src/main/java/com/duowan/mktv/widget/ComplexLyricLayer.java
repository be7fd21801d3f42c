package com.duowan.mktv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Vector;

//播放界面的歌词层: 每行歌词一个LyricsTextDisplayer，当前行随演唱进度高亮并滚动到中间
public class ComplexLyricLayer extends ScrollView {

	/**
	 * This is the ScrollView's one child; row i holds lyric line i.
	 */
	private LinearLayout lines;

	/**
	 * Expanded shows every line; collapsed shows only the current line and the next.
	 */
	private boolean expanded = true;

	/**
	 * -1 until update names a line.
	 */
	private int currentLine = -1;

	public ComplexLyricLayer(Context context) {
		super(context);
		initLines();
	}

	public ComplexLyricLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLines();
	}

	private void initLines() {
		lines = new LinearLayout(getContext());
		lines.setOrientation(LinearLayout.VERTICAL);
		addView(lines, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setVerticalScrollBarEnabled(false);
	}

	//设置歌词, one row per line; a null list leaves the layer empty
	public final void setLyricTexts(Vector<String> texts) {
		lines.removeAllViews();
		// The old index may not exist in the new lyrics, so nothing counts as current until the
		// next update.
		currentLine = -1;
		if (texts != null) {
			for (String text : texts) {
				LyricsTextDisplayer row = new LyricsTextDisplayer(getContext());
				row.setTextSize(18);
				row.setText(text == null ? "" : text);
				lines.addView(row, new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
		applyVisibility();
		// Jumps back to the top without animating.
		scrollTo(0, 0);
	}

	public final void setExpanded(boolean expanded) {
		this.expanded = expanded;
		applyVisibility();
		// Showing or hiding rows moves them, so the scroll waits for the new layout instead of
		// running now.
		refreshLayout();
	}

	/**
	 * Marks the sung part of a line: the characters before start, and the fraction progress of
	 * those from start to end. The line becomes the current one, and the line that was current
	 * before loses its mark. An index outside the lyrics is ignored.
	 */
	public final void update(int lineIndex, int start, int end, float progress) {
		if (lineIndex < 0 || lineIndex >= lines.getChildCount()) {
			return;
		}
		if (lineIndex != currentLine) {
			if (currentLine >= 0 && currentLine < lines.getChildCount()) {
				((LyricsTextDisplayer) lines.getChildAt(currentLine)).setHighlightRange(0, 0, 0f);
			}
			currentLine = lineIndex;
			applyVisibility();
			// The scroll happens only when the line changes, so progress updates within a line
			// don't restart it.
			scrollToCurrent();
		}
		((LyricsTextDisplayer) lines.getChildAt(lineIndex)).setHighlightRange(start, end, progress);
	}

	//尺寸改变后重新布局，并使当前行保持在中间
	public final void refreshLayout() {
		requestLayout();
		post(new LyricScrollRunnable(this));
	}

	final void scrollToCurrent() {
		if (currentLine < 0 || currentLine >= lines.getChildCount()) {
			return;
		}
		View row = lines.getChildAt(currentLine);
		// Centres the row: a 40 px row at y 400 in a 200 px layer scrolls to 400 - 80 = 320.
		int y = row.getTop() - (getHeight() - row.getHeight()) / 2;
		smoothScrollTo(0, Math.max(0, y));
	}

	private void applyVisibility() {
		int count = lines.getChildCount();
		// Before the first update, a collapsed layer shows the first two lines.
		int first = Math.max(currentLine, 0);
		for (int i = 0; i < count; i++) {
			boolean shown = expanded || i == first || i == first + 1;
			lines.getChildAt(i).setVisibility(shown ? View.VISIBLE : View.GONE);
		}
	}
}
