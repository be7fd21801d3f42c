package cn.zendalia.activity;

import android.view.View;

/**
 * The header's invite text: opens the share dialog with the invitation, anchored to the text.
 */
final class FriendsRefreshClickListener implements View.OnClickListener {
    final MyFriendsActivity activity;

    FriendsRefreshClickListener(MyFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The text view itself is passed, so the dialog opens against the text that was tapped.
        MyFriendsActivity.shareInvite(activity, activity.rightText);
    }
}
