/*
 * Dialog click listener whose onClick returns at once, whatever button was pressed.
 */
package cn.zendalia.views;

import android.content.DialogInterface;

final class NoopDialogClickListener implements
        android.content.DialogInterface.OnClickListener {
    final MainMenuView menuView;

    NoopDialogClickListener(MainMenuView mainMenuView) {
        menuView = mainMenuView;
    }

    public final void onClick(DialogInterface dialog, int which) {
        return;
    }
}
