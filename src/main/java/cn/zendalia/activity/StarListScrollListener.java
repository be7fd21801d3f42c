/*
 * Keeps the letter bar's highlight on the section shown at the top of the star list. On each
 * scroll it finds the section key containing the first visible row, then moves the shared
 * parentView border to that letter's row.
 */
package cn.zendalia.activity;

import android.widget.AbsListView;

import cn.zendalia.R;

/**
 * 明星列表滚动监听器
 * 
 */
final class StarListScrollListener implements AbsListView.OnScrollListener {
	final StarListActivity activity;

	StarListScrollListener(final StarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
	}

	@Override
	public final void onScroll(final AbsListView view,
			final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
		int start = 0;
		// With no sections, the highlight goes to row 0. The scan expects sections to iterate in
		// the order of their start rows.
		if (!activity.sectionIndexes.isEmpty()) {
			final Object[] keys = activity.sectionIndexes.keySet().toArray();
			final int[] positions = new int[keys.length];
			for (int i = 0; i < keys.length; i++) {
				positions[i] = activity.sectionIndexes.get(keys[i]);
			}

			if (firstVisibleItem < positions[positions.length - 1]) {
				for (int i = 0; i < positions.length; i++) {
					if (firstVisibleItem < positions[i]) {
						// Picks the section just before the first start that lies past the top
						// row. Starts 0,5,9 with top row 6 give the second section's letter row.
						start = (Integer) keys[i > 0 ? i - 1 : 0];
						break;
					}
				}
			} else {
				// A top row at or past the last section start, such as 12 with starts 0, 5, 9,
				// selects the last key.
				start = (Integer) keys[keys.length - 1];
			}
		}
		if (activity.parentView != null) {
			activity.parentView.setBackgroundDrawable(null);
		}
		activity.parentView = activity.alphabetList.getChildAt(start);
		if (activity.parentView != null) {
			activity.parentView.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.letter_border));
		}
	}

}
