/*
 * Starts a fresh user search from the search button.
 */
package cn.zendalia.activity;

import android.view.View;

final class PersonSearchButtonListener implements View.OnClickListener {
    final PersonSearchActivity activity;

    PersonSearchButtonListener(PersonSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideKeyboard();
        // The page counter goes back to 1 before the search, so results start from the first page.
        PersonSearchActivity.searchMode = 1;
        activity.search(true);
    }
}
