/*
 * Handles a liked song's share button: it passes the tagged song's nick, name, singer id and song
 * id, with the tapped view, to DialogUtil.shareSong.
 */
package cn.zendalia.views;

import android.view.View;

import cn.zendalia.model.LoveSongList;

import com.duowan.mktv.activity.BaseActivity;
import com.duowan.mktv.utils.DialogUtil;

final class ShareClickListener2 implements View.OnClickListener {

    final LikeListAdapter owner;

    ShareClickListener2(LikeListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Clears animateMenu so the next redraw does not replay the menu slide.
        owner.likeView.animateMenu = false;
        LoveSongList coll = (LoveSongList) v.getTag();
        DialogUtil.shareSong((BaseActivity) owner.likeView.getContext(), v, coll.nick,
                coll.name, coll.singer_id, coll.song_id);
    }
}
