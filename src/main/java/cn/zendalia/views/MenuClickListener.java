/*
 * Opens the operation menu for one row. It clears isShowMenu on every song, sets it on the tapped
 * song, redraws, and sets the MyLikeView flags that make getView animate the menu.
 */
package cn.zendalia.views;

import android.view.View;

import cn.zendalia.model.LoveSongList;

final class MenuClickListener implements View.OnClickListener {

    final LikeListAdapter owner;

    MenuClickListener(LikeListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        LoveSongList coll = (LoveSongList) v.getTag();
        for (LoveSongList song : owner.songs) {
            song.isShowMenu = false;
        }
        // A null tag just closes all menus.
        if (coll != null) {
            coll.isShowMenu = true;
        }
        owner.notifyDataSetChanged();
        owner.likeView.animateMenu = true;
        owner.likeView.menuShown = true;
        owner.likeView.itemClickToggle = true;
    }
}
