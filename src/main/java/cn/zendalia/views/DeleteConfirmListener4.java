/*
 * Runs when the user confirms deleting a row in the record list. The position ties the dialog back
 * to the row that was long-pressed. The row's info is looked up again at click time, so a position
 * that no longer exists yields null and nothing happens.
 */
package cn.zendalia.views;

import android.content.Context;
import android.content.DialogInterface;

import cn.zendalia.data.SongCacheManager;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.activity.BaseActivity;

/**
 * Confirm-dialog handler that deletes the item's local file and row, asks the server to delete
 * the song, then reloads the list.
 */
final class DeleteConfirmListener4 implements DialogInterface.OnClickListener {
    final RecordItemLongClickListener longClickListener;
    private final int position;

    DeleteConfirmListener4(RecordItemLongClickListener listener, int position) {
        super();
        longClickListener = listener;
        this.position = position;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Any button other than BUTTON_POSITIVE does nothing.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            LocalAccompInfo info = longClickListener.recordView.adapter
                    .getAccompInfo(position);
            if (info != null) {
                Context context = longClickListener.recordView.getContext();
                // The cast assumes the record view sits inside a BaseActivity, whose getHelper
                // result SongCacheManager needs to remove the cached entry by cid.
                BaseActivity baseActivity = (BaseActivity) context;
                SongCacheManager.deleteSongCache(baseActivity.getHelper(), info.cid);
                DeleteSongCallback callback = new DeleteSongCallback(
                        this);
                KtvApi.deleteSong(longClickListener.recordView.getContext(), callback,
                        info.songid);
                // The list is reloaded right after the request is sent, without waiting for the
                // server's reply; DeleteSongCallback only shows a toast.
                longClickListener.recordView.reload();
            }
        }
    }
}
