/*
 * Opens the share dialog, anchored to the home page's share view.
 */
package cn.zendalia.activity;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    final PersonalHomePageActivity activity;

    ShareClickListener(PersonalHomePageActivity personalhomepageactivity) {
        activity = personalhomepageactivity;
    }

    @Override
    public final void onClick(View v) {
        activity.showShareDialog(activity, activity.share);
    }
}
