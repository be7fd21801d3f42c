/*
 * Maps touches on the letter bar to a letter. Every event shows the letter under the finger. On
 * release, the bar's highlight moves to that letter's row, and the list jumps to the letter's
 * section if one exists.
 */
package cn.zendalia.activity;

import android.view.MotionEvent;
import android.view.View;

import cn.zendalia.R;
import cn.zendalia.views.AlphabetListView;

/**
 * 字母触摸事件监听器
 * 
 */
final class LetterTouchListener implements View.OnTouchListener {
	final StarListActivity activity;

	LetterTouchListener(final StarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent me) {
		activity.alphabetList.setBackgroundColor(activity.getResources()
				.getColor(R.color.color_bg_grey));
		// 手指移出字母栏时限制在有效范围内
		final int position = Math.max(0, Math.min(25,
				(int) (me.getY() * 26 / activity.letterIndex)));
		activity.alphaView.setVisibility(View.VISIBLE);
		activity.alphaView.setText(AlphabetListView.letters[position]);

		if (me.getAction() == MotionEvent.ACTION_UP) {
			activity.alphaView.setVisibility(View.GONE);
			activity.alphabetList.setBackgroundColor(activity.getResources()
					.getColor(R.color.transparent));
			if (activity.parentView != null) {
				activity.parentView.setBackgroundDrawable(null);
			}
			// parentView is shared with StarListScrollListener, which moves the same highlight as
			// the list scrolls.
			activity.parentView = activity.alphabetList.getChildAt(position);
			activity.parentView.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.letter_border));
			if (activity.sectionIndexes.containsKey(position)) {
				// The letter's position is used as the key into sectionIndexes; a letter no
				// singer starts with has no entry and leaves the list where it is.
				activity.listView.setSelection(activity.sectionIndexes
						.get(position));
			}
		}
		// Returning false leaves the event unconsumed.
		return false;
	}
}
