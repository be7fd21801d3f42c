/*
 * Opens the friends screen from the main menu, or, while login is required, shows the login dialog
 * tagged with flag 3 instead.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.MyFriendsActivity;

final class MainMenuFriendsListener implements View.OnClickListener {
    final MainMenuAdapter adapter;

    MainMenuFriendsListener(MainMenuAdapter mainMenuAdapter) {
        adapter = mainMenuAdapter;
    }

    public final void onClick(View view) {
        // The check runs on every click rather than once when the listener is created.
        if (MainMenuView.isLoginRequired()) {
            MainMenuView.showLoginDialog(adapter.menuView, 3);
        } else {
            Intent intent = new Intent(adapter.menuView.getContext(),
                    MyFriendsActivity.class);
            adapter.menuView.getContext().startActivity(intent);
        }
    }
}
