/*
 * On the dialog's positive button, asks the server to unlike the song by song_id through
 * KtvApi.cancelLove. DeleteLikeCallback handles the reply and updates local state.
 */
package cn.zendalia.views;

import android.content.DialogInterface;

import cn.zendalia.model.LoveSongList;
import cn.zendalia.service.KtvApi;

final class DeleteConfirmListener3 implements DialogInterface.OnClickListener {

    final DeleteClickListener owner;
    private final LoveSongList coll;

    DeleteConfirmListener3(DeleteClickListener owner, LoveSongList coll) {
        this.owner = owner;
        this.coll = coll;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        KtvApi.cancelLove(owner.owner.likeView.getContext(), new DeleteLikeCallback(this,
                coll), coll.song_id);
    }
}
