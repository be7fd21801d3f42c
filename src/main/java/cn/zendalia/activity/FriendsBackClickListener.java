/*
 * Back button of the friends screen; finishing the activity returns to the screen that opened it,
 * with no other cleanup here.
 */
package cn.zendalia.activity;

import android.view.View;

/**
 * Closes the friends screen.
 */
final class FriendsBackClickListener implements View.OnClickListener {
    final MyFriendsActivity activity;

    FriendsBackClickListener(MyFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
