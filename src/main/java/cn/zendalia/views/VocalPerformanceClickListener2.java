/*
 * Handles a dialog button that leads to the vocal performance screen. It closes the dialog, stops
 * playback, and starts VocalPerformanceActivity. The song is the one DownloadClickListener holds
 * in pendingInfo, and its cid and accompaniment id are passed along.
 */
package cn.zendalia.views;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.VocalPerformanceActivity;

import com.telneto.service.AudioPlayService;

/**
 *  跳转清唱页面监听器.
 *
 */
final class VocalPerformanceClickListener2 implements View.OnClickListener
{
    /**
     * 下载按钮监听器.
     */
    final DownloadClickListener songHolder;
    /**
     * 对话框.
     */
    private final AlertDialog dialog;

    /**
     *  构造函数.
     *
     */
    VocalPerformanceClickListener2(DownloadClickListener songHolder,
            AlertDialog dialog)
    {
        this.songHolder = songHolder;
        this.dialog = dialog;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
        // Playback is stopped before the new screen starts, so the previous audio does not keep
        // running under it.
        AudioPlayService.stopPlayback();
        Intent intent = new Intent(songHolder.adapter.view.getContext(),
                VocalPerformanceActivity.class);
        // cid is sent as a string, while accid is passed with its own type.
        intent.putExtra("exCid",
                String.valueOf(this.songHolder.pendingInfo.cid));
        intent.putExtra("exAccompanyId", this.songHolder.pendingInfo.accid);
        // Only singertype "4" adds performanceMode 2 and the song name; a null or any other type
        // starts the screen with just the two ids.
        if (this.songHolder.pendingInfo.singertype != null
                && this.songHolder.pendingInfo.singertype.equals("4"))
        {
            intent.putExtra("performanceMode", 2);
            intent.putExtra("accName", this.songHolder.pendingInfo.name);
        }
        songHolder.adapter.view.getContext().startActivity(intent);
    }
}
