/*
 * Watches the accompaniment search box and, after each edit, shows the clear button only while
 * there is text. For non-empty text it resets the static page counter to 1 and runs a new search
 * with that text, so each keystroke starts a fresh search. An emptied box only hides the button
 * and runs no search.
 */
package cn.zendalia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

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
		// Reads the text from the activity's field rather than from s.
		String key = activity.searchEdit.getText().toString();
		if (key.length() > 0) {
			activity.deleteText.setVisibility(View.VISIBLE);
		} else {
			activity.deleteText.setVisibility(View.GONE);
		}

		if (key == null || key.length() <= 0) {
			return;
		}
		// A new search starts again from page 1 (the page counter is static and shared).
		AccompSearchActivity.searchPage = 1;
		AccompSearchActivity.search(activity, key, false);
	}
}
