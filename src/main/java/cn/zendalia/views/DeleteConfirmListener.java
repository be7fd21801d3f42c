/*
 * Handles the answer to the delete confirmation shown after a long press in the local
 * accompaniment list, acting only when the positive button is pressed.
 */
package cn.zendalia.views;

import android.content.DialogInterface;

import cn.zendalia.data.SongCacheManager;
import cn.zendalia.model.LocalAccompInfo;

import com.duowan.mktv.activity.BaseActivity;

final class DeleteConfirmListener implements
        android.content.DialogInterface.OnClickListener {
    final LocalAccomLongClickListener parent;
    private final int position;

    DeleteConfirmListener(LocalAccomLongClickListener listener, int position) {
        parent = listener;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The position captured at long-press time is looked up again here; getInfoAt gives
            // null if the list has since shrunk below it, and then nothing is deleted.
            LocalAccompInfo info = parent.accomView.adapter.getInfoAt(position);
            if (info != null) {
                // The entry and its files are deleted by the item's cid, then the list
                // is refreshed.
                SongCacheManager.deleteSongCacheWithFiles(
                        ((BaseActivity) parent.accomView.getContext()).getHelper(), info.cid);
                parent.accomView.refresh();
            }
            return;
        }
    }
}
