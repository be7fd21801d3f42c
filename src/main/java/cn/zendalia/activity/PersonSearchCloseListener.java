/*
 * Hides the keyboard and closes the user search screen.
 */
package cn.zendalia.activity;

import android.view.View;

final class PersonSearchCloseListener implements View.OnClickListener {
    final PersonSearchActivity activity;

    PersonSearchCloseListener(PersonSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideKeyboard();
        activity.finish();
    }
}
