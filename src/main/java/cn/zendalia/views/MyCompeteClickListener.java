/*
 * Click handler that opens MyCompeteActivity, with no extras, from the context of the main-menu
 * view held by the adapter it was built with.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.MyCompeteActivity;

final class MyCompeteClickListener implements View.OnClickListener {
    final MainMenuAdapter menuAdapter;

    MyCompeteClickListener(MainMenuAdapter adapter) {
        menuAdapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(menuAdapter.menuView.getContext(), MyCompeteActivity.class);
        menuAdapter.menuView.getContext().startActivity(intent);
    }
}
