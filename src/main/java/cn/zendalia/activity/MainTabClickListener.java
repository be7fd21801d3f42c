/*
 * Click handler for the tab that shows CareAndNoticeFragment. When that fragment is not already
 * current, it swaps a new instance into fragment_container with a fade and highlights the news
 * tab. A click while it is already shown does nothing, so the fragment is not recreated.
 */
package cn.zendalia.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.zendalia.R;
import cn.zendalia.home.CareAndNoticeFragment;

final class MainTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!(activity.getCurrentFragment() instanceof CareAndNoticeFragment)) {
            // A fresh instance on each switch; replace removes whatever fragment was in the
            // container.
            Fragment careFragment = new CareAndNoticeFragment();
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // Replace whatever is in the fragment_container view with this fragment,
            transaction.replace(R.id.fragment_container, careFragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // Commit the transaction
            transaction.commit();
            // commit is asynchronous, so the tab highlight can change before the new fragment is
            // on screen.
            MainActivity.highlightNewsTab(activity);
        }
    }
}
