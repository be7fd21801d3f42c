package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.RecordPlayActivity;

/**
 * Opens the record player for a main-menu entry, or asks for a login first when no user is
 * logged in.
 */
final class MainMenuRecordClickListener implements View.OnClickListener {
    final MainMenuAdapter menuAdapter;

    MainMenuRecordClickListener(MainMenuAdapter adapter) {
        menuAdapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // When a login is required, the login dialog handles the tap with code 2 and no activity is
        // started.
        if (MainMenuView.isLoginRequired()) {
            MainMenuView.showLoginDialog(menuAdapter.menuView, 2);
            return;
        }
        Intent intent = new Intent(menuAdapter.menuView.getContext(), RecordPlayActivity.class);
        intent.putExtra("playMode", 8);
        intent.putExtra("index", 3);
        menuAdapter.menuView.getContext().startActivity(intent);
    }
}
