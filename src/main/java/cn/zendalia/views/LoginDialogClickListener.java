/*
 * Starts the login activity from a main menu dialog, whichever button was pressed, passing on the
 * flag that identifies which menu entry asked for login.
 */
package cn.zendalia.views;

import android.content.DialogInterface;
import android.content.Intent;

import cn.zendalia.activity.MyLoginActivity;

final class LoginDialogClickListener implements
        android.content.DialogInterface.OnClickListener {
    final MainMenuView menuView;
    private final int sourceFlag;

    LoginDialogClickListener(MainMenuView mainMenuView, int sourceFlag) {
        menuView = mainMenuView;
        this.sourceFlag = sourceFlag;
    }

    public final void onClick(DialogInterface dialoginterface, int which) {
        Intent intent = new Intent(menuView.getContext(), MyLoginActivity.class);
        intent.putExtra("source_flag", sourceFlag);
        menuView.getContext().startActivity(intent);
    }
}
