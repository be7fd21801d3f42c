/*
 * Switches the main activity to its first page when the menu's first icon is tapped; the menu
 * view's context must be a MainActivity.
 */
package cn.zendalia.views;

import android.view.View;

import cn.zendalia.activity.MainActivity;

final class MainMenuFirstPageListener implements View.OnClickListener {
    final MainMenuAdapter adapter;

    MainMenuFirstPageListener(MainMenuAdapter mainMenuAdapter) {
        adapter = mainMenuAdapter;
    }

    @Override
    public final void onClick(View view) {
        ((MainActivity) adapter.menuView.getContext()).showFirstPage();
    }
}
