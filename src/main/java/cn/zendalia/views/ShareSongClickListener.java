/*
 * Opens the share dialog for a download row, passing the clicked view plus the singer and song
 * names and ids from the MyDownload in its tag. The adapter's view context must be a BaseActivity.
 */
package cn.zendalia.views;

import android.view.View;

import cn.zendalia.model.MyDownload;

import com.duowan.mktv.activity.BaseActivity;
import com.duowan.mktv.utils.DialogUtil;

/**
 *  下载歌曲分享按钮监听器.
 *
 */
final class ShareSongClickListener implements View.OnClickListener
{
    /**
     * 适配器对象.
     */
    final MyDownloadAdapter adapter;

    /**
     * 构造函数.
     */
    ShareSongClickListener(MyDownloadAdapter adapter)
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
        // The MyDownload must already be the button's tag, set when the row was bound.
        final MyDownload download = (MyDownload) v.getTag();
        DialogUtil.shareSong((BaseActivity) adapter.view.getContext(), v,
                download.singername, download.songname, download.singerid,
                download.songid);
    }
}
