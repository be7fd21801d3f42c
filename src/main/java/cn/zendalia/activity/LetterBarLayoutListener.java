/*
 * Sets up the letter bar once its height is known. On the first global layout only, it records the
 * height in letterIndex and gives each of the 26 rows an equal share.
 */
package cn.zendalia.activity;

import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

/**
 * 字母栏渲染监听器
 * 
 */
final class LetterBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	boolean firstLayout;

	final StarListActivity activity;

	LetterBarLayoutListener(final StarListActivity activity) {
		this.activity = activity;

		this.firstLayout = true;
	}

	@Override
	public final void onGlobalLayout() {
		if (firstLayout) {
			firstLayout = false;

			activity.letterIndex = activity.alphabetList.getHeight();

			final AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, activity.letterIndex / 26);
			final LayoutInflater inflater = LayoutInflater.from(activity
					.getBaseContext());
			final LetterAdapter adapter = new LetterAdapter(this, inflater, lp);
			activity.alphabetList.setAdapter(adapter);
			activity.alphabetList.setDivider(null);
		}
	}
}
