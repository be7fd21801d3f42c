/*
 * Toggles the host MainActivity's main menu when the song-list header's left button is tapped.
 */
package cn.zendalia.home;

import android.view.View;

import cn.zendalia.activity.MainActivity;

final class BackClickListener implements View.OnClickListener {
    final SongListFragment owner;

    BackClickListener(SongListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ((MainActivity)owner.getActivity()).toggleMenu();
    }
}
