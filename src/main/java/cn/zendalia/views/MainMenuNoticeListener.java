/*
 * Opens the notices screen from the main menu after clearing the unread markers, or asks for login
 * with flag 5.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.MainActivity;
import cn.zendalia.activity.MyNoticeActivity;

final class MainMenuNoticeListener implements View.OnClickListener {
    final MainMenuAdapter adapter;

    MainMenuNoticeListener(MainMenuAdapter mainMenuAdapter) {
        adapter = mainMenuAdapter;
    }

    public final void onClick(View view) {
        if (MainMenuView.isLoginRequired()) {
            MainMenuView.showLoginDialog(adapter.menuView, 5);
        } else {
            // The badge is reset and redrawn, then the activity's tab count is cleared and counts
            // refreshed, before the notices screen starts; both casts need a MainActivity context.
            adapter.resetUnreadCount();
            ((MainActivity) adapter.menuView.getContext()).clearTabCount();
            ((MainActivity) adapter.menuView.getContext()).refreshCounts();
            Intent intent = new Intent(adapter.menuView.getContext(),
                    MyNoticeActivity.class);
            adapter.menuView.getContext().startActivity(intent);
        }
    }
}
