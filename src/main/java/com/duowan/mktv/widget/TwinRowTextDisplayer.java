package com.duowan.mktv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

//用于歌词显示器中分栏标签的另一个封装视图
public class TwinRowTextDisplayer extends LinearLayout {

	/**
	 * Each row's lineNumber is the lyric line it shows; setRowText keeps the two numbers different
	 * by bumping one on a clash.
	 */
	private LyricsTextDisplayer firstRow;
	private LyricsTextDisplayer secondRow;

	private View spacer;

	public final void setRowIndex(int index) {
		if (firstRow != null) {
			firstRow.setBaseColor(index);
		}

		if (secondRow != null) {
			secondRow.setBaseColor(index);
		}
	}
//清除文本颜色
	public final void clearTextColor() {
		if (firstRow != null) {
			firstRow.setTextColor(0);
		}

		if (secondRow != null) {
			secondRow.setTextColor(0);
		}
	}
//设置阴影色彩
	public final void setShadowColor(int shadowColor) {
		if (firstRow != null) {
			firstRow.setShadowLayer(2f, -2f, 2f, shadowColor);
		}

		if (secondRow != null) {
			secondRow.setShadowLayer(2f, -2f, 2f, shadowColor);
		}
	}
//内建方法,初始化行
	private void initRows() {
		firstRow = new LyricsTextDisplayer(getContext());
		secondRow = new LyricsTextDisplayer(getContext());

		//根据特定的layoutParams,为视图的分栏初始化
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp1.gravity = Gravity.LEFT;
		// addViewInLayout adds the rows without requesting a new layout pass; the indices fix the
		// order first row, second row, spacer.
		this.addViewInLayout(firstRow, 0, lp1);
		firstRow.setTextSize(18);
		
		
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp2.gravity = Gravity.RIGHT;
		this.addViewInLayout(secondRow, 1, lp2);
		secondRow.setTextSize(18);
		
		
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				10);
		spacer = new View(getContext());
		this.addViewInLayout(spacer, 2, lp3);
	}
//更新行进展
	public final void updateRowProgress(int rowIndex, int start, int stop, float fraction) {
		// Any index other than the first row's line number goes to the second row.
		if (rowIndex == firstRow.lineNumber) {
			firstRow.setHighlightRange(start, stop, fraction);
		} else {
			secondRow.setHighlightRange(start, stop, fraction);
		}
	}
//给行设置文本
	public final void setRowText(int rowIndex, String text) {
		// Indices of 0 or less are ignored.
		if (rowIndex > 0) {
			if (rowIndex == (firstRow.lineNumber + 2)) {
				firstRow.lineNumber = rowIndex;
				// If the new number matches the other row, it is bumped by one, and the text and
				// highlight are left unchanged.
				if (firstRow.lineNumber == secondRow.lineNumber) {
					firstRow.lineNumber += 1;
				} else {
					firstRow.setText(text);
					firstRow.setHighlightRange(0, 0, 0f);
				}
			} else {
				secondRow.lineNumber = rowIndex;
				if (firstRow.lineNumber == secondRow.lineNumber) {
					secondRow.lineNumber += 1;
				} else {
					secondRow.setText(text);
					secondRow.setHighlightRange(0, 0, 0f);
				}
			}
		}
	}
//设置文本
	public final void setTexts(String firstRowText, String secondRowText) {
		firstRow.lineNumber = 0;
		firstRow.setText(firstRowText);
		firstRow.setHighlightRange(0, 0, 0f);

		secondRow.lineNumber = 1;
		secondRow.setText(secondRowText);
		secondRow.setHighlightRange(0, 0, 0f);
	}

	public TwinRowTextDisplayer(Context context) {
		super(context);

		// Set before initRows so the rows stack top to bottom and fill the parent.
		this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		this.setOrientation(LinearLayout.VERTICAL);

		this.initRows();
	}

	public TwinRowTextDisplayer(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		this.setOrientation(LinearLayout.VERTICAL);

		this.initRows();
	}

}
