/*
 * Opens the accompaniment chooser from the main menu with a slide-from-top animation.
 */
package cn.zendalia.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.zendalia.R;
import cn.zendalia.activity.ChooseAccomActivity;

final class OpenChooseAccomListener implements View.OnClickListener {
    final MainMenuView menuView;

    OpenChooseAccomListener(MainMenuView mainMenuView) {
        menuView = mainMenuView;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(menuView.getContext(), ChooseAccomActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        menuView.getContext().startActivity(intent);
        ((Activity) menuView.getContext()).overridePendingTransition(R.anim.slide_push_top_in,
                R.anim.slide_push_top_out);
    }
}
