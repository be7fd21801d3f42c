/*
 * Cancel-button handler for the delete-song confirmation dialog built by DeleteSongClickListener;
 * it only closes the dialog.
 */
package cn.zendalia.views;

import android.content.DialogInterface;

/**
 *  取消删除.
 *
 */
final class CancelDialogListener implements DialogInterface.OnClickListener
{
    /**
     * 删除按钮监听器.
     */
    final DeleteSongClickListener parent;

    /**
     *  构造函数.
     *
     */
    CancelDialogListener(DeleteSongClickListener deleteSongClickListener)
    {
        this.parent = deleteSongClickListener;
    }

    /**
     * 监听函数.
     * @param  dialog dialog传入对象
     * @param  which which传入对象
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Nothing else changes: the download record and the list stay as they were, and the parent
        // reference is never read.
        dialog.dismiss();
    }
}
