package cn.zendalia.activity;

import android.view.View;

/**
 * The search button: searches the keyword in the box from page 1, showing the progress bar.
 */
final class AccompSearchClickListener implements View.OnClickListener {
	final AccompSearchActivity activity;

	AccompSearchClickListener(AccompSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String key = activity.searchEdit.getText().toString();
		// The page is reset before searching, so a new keyword always starts from page 1 and not
		// from the last page loaded.
		AccompSearchActivity.searchPage = 1;
		AccompSearchActivity.search(activity, key, true);
	}
}
