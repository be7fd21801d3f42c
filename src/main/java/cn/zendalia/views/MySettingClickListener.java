/*
 * Click handler that opens MySettingActivity, with no extras, from the context of the main-menu
 * view held by the adapter it was built with.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.MySettingActivity;

final class MySettingClickListener implements View.OnClickListener {
    final MainMenuAdapter menuAdapter;

    MySettingClickListener(MainMenuAdapter adapter) {
        menuAdapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(menuAdapter.menuView.getContext(), MySettingActivity.class);
        menuAdapter.menuView.getContext().startActivity(intent);
    }
}
