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

    DeleteConfirmListener4(RecordItemLongClickListener recorditemlongclicklistener, int i) {
        super();
        longClickListener = recorditemlongclicklistener;
        position = i;
    }

    public final void onClick(DialogInterface dialog, int i) {
        int j = -1;
        // -1 is DialogInterface.BUTTON_POSITIVE, so any other button does nothing.
        if (i == j) {
            LocalAccompInfo localAccompInfo = longClickListener.recordView.adapter
                    .getAccompInfo(position);
            if (localAccompInfo != null) {
                Context context = longClickListener.recordView.getContext();
                // The cast requires the record view to live inside a BaseActivity.
                BaseActivity baseActivity = (BaseActivity) context;
                SongCacheManager.deleteSongCache(baseActivity.getHelper(), localAccompInfo.cid);
                DeleteSongCallback deletesongcallback = new DeleteSongCallback(
                        this);
                String songid = localAccompInfo.songid;
                Context context1 = longClickListener.recordView.getContext();
                KtvApi.deleteSong(context1, deletesongcallback, songid);
                // The list reloads right away without waiting for the server reply, so the row
                // disappears even if the remote delete fails.
                longClickListener.recordView.reload();
            }
        }
    }
}
