package cn.zendalia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Searches again on every edit and toggles the clear button.
 */
final class AccompSearchTextWatcher implements TextWatcher {
	final AccompSearchActivity activity;

	AccompSearchTextWatcher(AccompSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String key = activity.searchEditText.getText().toString();
		// The clear button is shown only while the field holds text.
		if (key.length() > 0) {
			activity.clearButton.setVisibility(View.VISIBLE);
		} else {
			activity.clearButton.setVisibility(View.GONE);
		}

		if (key == null && key.length() <= 0) {
			return;
		}
		// Sets a static search type shared by all instances before the search runs.
		AccompSearchActivity.searchType = 1;
		AccompSearchActivity.search(activity, key, false);
	}
}
