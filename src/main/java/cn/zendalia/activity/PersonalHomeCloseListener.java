/*
 * Closes the personal home page.
 */
package cn.zendalia.activity;

import android.view.View;

final class PersonalHomeCloseListener implements View.OnClickListener {
    final PersonalHomePageActivity activity;

    PersonalHomeCloseListener(PersonalHomePageActivity personalhomepageactivity) {
        activity = personalhomepageactivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
