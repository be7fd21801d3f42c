/*
 * Home tab click handler: if the current fragment is not IndexFragment, it shows the home fragment
 * and highlights the home tab. A click while home is already showing does nothing.
 */
package cn.zendalia.activity;

import android.view.View;

import cn.zendalia.home.IndexFragment;

final class MainHomeClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainHomeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!(activity.getCurrentFragment() instanceof IndexFragment)) {
            activity.showHomeFragment();
            activity.highlightHomeTab();
        }
    }
}
