/*
 * Opens the achievements screen from its main menu icon, or shows the login dialog tagged with
 * flag 4 instead.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.MyAchievementActivity;

final class MainMenuAchievementListener implements View.OnClickListener {
    final MainMenuAdapter adapter;

    MainMenuAchievementListener(MainMenuAdapter mainMenuAdapter) {
        adapter = mainMenuAdapter;
    }

    public final void onClick(View view) {
        // The login check is made on each click, so after logging in the next click goes through.
        if (MainMenuView.isLoginRequired()) {
            MainMenuView.showLoginDialog(adapter.menuView, 4);
        } else {
            Intent intent = new Intent(adapter.menuView.getContext(),
                    MyAchievementActivity.class);
            adapter.menuView.getContext().startActivity(intent);
        }
    }
}
