/*
 * Opens the ranking screen from the main menu; unlike the home, friends, achievement and notice
 * entries it has no login check and starts the activity directly.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.RankActivity;

final class MainMenuRankListener implements View.OnClickListener {
    final MainMenuAdapter adapter;

    MainMenuRankListener(MainMenuAdapter mainMenuAdapter) {
        adapter = mainMenuAdapter;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(adapter.menuView.getContext(),
                RankActivity.class);
        adapter.menuView.getContext().startActivity(intent);
    }
}
