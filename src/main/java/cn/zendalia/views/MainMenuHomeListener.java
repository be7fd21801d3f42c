/*
 * Opens the personal home page from the main menu, or shows the login dialog with flag 1 when
 * login is required.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.PersonalHomePageActivity;

final class MainMenuHomeListener implements View.OnClickListener {
    final MainMenuAdapter adapter;

    MainMenuHomeListener(MainMenuAdapter mainMenuAdapter) {
        adapter = mainMenuAdapter;
    }

    @Override
    public final void onClick(View view) {
        if (MainMenuView.isLoginRequired()) {
            MainMenuView.showLoginDialog(adapter.menuView, 1);
        } else {
            // The home page is started without extras, so which page it shows is left to that
            // activity.
            Intent intent = new Intent(adapter.menuView.getContext(),
                    PersonalHomePageActivity.class);
            adapter.menuView.getContext().startActivity(intent);
        }
    }
}
