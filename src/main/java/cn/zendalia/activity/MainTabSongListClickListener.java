/*
 * Click handler for the tab that shows SongListFragment. When that fragment is not already
 * current, it swaps a new instance into fragment_container with a fade and highlights the song
 * tab. A click while it is already shown does nothing, so the fragment is not recreated.
 */
package cn.zendalia.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.zendalia.R;
import cn.zendalia.home.SongListFragment;

final class MainTabSongListClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainTabSongListClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!(activity.getCurrentFragment() instanceof SongListFragment)) {
            // A fresh instance on each switch; replace removes whatever fragment was in the
            // container.
            Fragment songListFragment = new SongListFragment();
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // Replace whatever is in the fragment_container view with this fragment,
            transaction.replace(R.id.fragment_container, songListFragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            // Commit the transaction
            transaction.commit();
            // commit is asynchronous, so the tab highlight can change before the new fragment is
            // on screen.
            MainActivity.highlightSongTab(activity);
        }
    }
}
