/*
 * Moves input focus to the search text field on click.
 */
package cn.zendalia.activity;

import android.view.View;

final class PersonSearchFocusListener implements View.OnClickListener {
    final PersonSearchActivity activity;

    PersonSearchFocusListener(PersonSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.searchEdit.requestFocus();
    }
}
