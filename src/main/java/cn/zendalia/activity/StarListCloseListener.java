/*
 * Click listener that finishes the owning StarListActivity, closing the star list screen.
 */
package cn.zendalia.activity;

import android.view.View;

final class StarListCloseListener implements android.view.View.OnClickListener {

    final StarListActivity activity;

    StarListCloseListener(StarListActivity starListActivity) {
        activity = starListActivity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
