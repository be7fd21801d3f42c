/*
 * Click handler for the tab that shows PersonFindFragment. When that fragment is not already
 * current, it swaps a new instance into fragment_container with a fade and highlights the find
 * tab. A click while it is already shown does nothing, so the fragment is not recreated.
 */
package cn.zendalia.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.zendalia.R;
import cn.zendalia.home.PersonFindFragment;

final class MainTabPersonFindClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainTabPersonFindClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!(activity.getCurrentFragment() instanceof PersonFindFragment)) {
            // A fresh instance on each switch; replace removes whatever fragment was in the
            // container.
            Fragment personFindFragment = new PersonFindFragment();
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // Replace whatever is in the fragment_container view with this fragment,
            transaction.replace(R.id.fragment_container, personFindFragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // Commit the transaction
            transaction.commit();
            // commit is asynchronous, so the tab highlight can change before the new fragment is
            // on screen.
            MainActivity.highlightFindTab(activity);
        }
    }
}
