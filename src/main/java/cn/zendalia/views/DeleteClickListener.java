/*
 * Handles a liked song's delete button by asking for confirmation in a choice dialog. On confirm,
 * DeleteConfirmListener3 carries the tagged song on to the unlike request; on cancel,
 * DialogDismissListener only closes the dialog.
 */
package cn.zendalia.views;

import android.content.DialogInterface;
import android.view.View;

import cn.zendalia.model.LoveSongList;

import com.duowan.mktv.utils.DialogUtil;

final class DeleteClickListener implements View.OnClickListener {

    final LikeListAdapter owner;

    DeleteClickListener(LikeListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Stops the next list redraw from animating the open menu again.
        owner.likeView.animateMenu = false;
        final LoveSongList coll = (LoveSongList) v.getTag();
        final DialogInterface.OnClickListener positiveListener = new DeleteConfirmListener3(this, coll);
        final DialogInterface.OnClickListener negativeListener = new DialogDismissListener(this);
        String message = "确定从我的喜欢列表删除歌曲《" + coll.name + "》吗？";
        DialogUtil.showChoiceDialog(owner.likeView.getContext(), message, "提示", positiveListener,
                negativeListener);
    }
}
