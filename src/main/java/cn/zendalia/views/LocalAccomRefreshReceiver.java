/*
 * Reloads the local accompaniment view on any broadcast it receives, ignoring the intent's action
 * and extras.
 */
package cn.zendalia.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LocalAccomRefreshReceiver extends BroadcastReceiver {
    final LocalAccomView accomView;

    LocalAccomRefreshReceiver(LocalAccomView view) {
        accomView = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        accomView.refresh();
    }
}
