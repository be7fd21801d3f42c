/*
 * Handles the delete button on a download row. It reads the MyDownload kept in the clicked view's
 * tag and shows a confirm/cancel dialog. The two buttons are wired to ConfirmDeleteListener and
 * CancelDialogListener, and both get this listener so they can reach the adapter.
 */
package cn.zendalia.views;

import android.content.DialogInterface;
import android.view.View;

import cn.zendalia.model.MyDownload;

import com.duowan.mktv.utils.DialogUtil;

/**
 *  下载歌曲删除按钮监听器.
 *
 */
final class DeleteSongClickListener implements View.OnClickListener
{
    /**
     * 适配器对象.
     */
    final MyDownloadAdapter adapter;

    /**
     * 构造函数.
     * @param adapter 适配器对象
     */
    DeleteSongClickListener(MyDownloadAdapter adapter)
    {
        this.adapter = adapter;
    }

    /**
     * 监听函数.
     * @param v 传入的view
     */
    @Override
    public final void onClick(View v)
    {
        adapter.view.animateMenu = false;
        // The row's MyDownload must already be set as the button's tag; the song name in the
        // prompt and the item deleted on confirm both come from it.
        final MyDownload download = (MyDownload) v.getTag();

        DialogInterface.OnClickListener listener1 =
                new ConfirmDeleteListener(this, download);
        DialogInterface.OnClickListener listener2 =
                new CancelDialogListener(this);
        DialogUtil.showChoiceDialog(adapter.view.getContext(),
                "确定从我的下载列表删除歌曲《" + download.songname + "》吗？",
                "提示", listener1, listener2);
    }
}
