/*
 * Empties the user search text field.
 */
package cn.zendalia.activity;

import android.view.View;

final class PersonSearchClearListener implements View.OnClickListener {
    final PersonSearchActivity activity;

    PersonSearchClearListener(PersonSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.searchEdit.setText("");
    }
}
