/*
 * Runs a fresh search from page 1 each time the search text changes.
 */
package cn.zendalia.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class PersonSearchTextWatcher implements TextWatcher {
    final PersonSearchActivity activity;

    PersonSearchTextWatcher(PersonSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        PersonSearchActivity.searchMode = 1;
        // Passes false where the search button passes true; typing does not hide the keyboard
        // first.
        activity.search(false);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
