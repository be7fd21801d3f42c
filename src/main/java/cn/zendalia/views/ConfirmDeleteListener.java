/*
 * Confirm-button handler for the delete-song dialog. It removes the download from the database and
 * clears the downloaded flag on the matching latest-play entry. It then refreshes the latest-play
 * display and drops the row from the adapter, and in one service state also removes the song from
 * the audio service. Every context access goes through the adapter's view, whose context is cast
 * to both BaseActivity and RecordPlayActivity, so this listener works only inside a
 * RecordPlayActivity.
 */
package cn.zendalia.views;

import android.content.DialogInterface;

import cn.zendalia.KtvApp;
import cn.zendalia.activity.RecordPlayActivity;
import cn.zendalia.data.LatestPlayManager;
import cn.zendalia.data.MyDownloadManager;
import cn.zendalia.model.MyDownload;

import com.duowan.mktv.activity.BaseActivity;

/**
 * 确认删除
 *
 */
final class ConfirmDeleteListener implements DialogInterface.OnClickListener
{
    /**
     *  歌曲下载对象.
     */
    private final MyDownload download;
    /**
     * 删除按钮监听器.
     */
    final DeleteSongClickListener parent;


    /**
     *  构造函数.
     *
     */
    ConfirmDeleteListener(DeleteSongClickListener deleteSongClickListener,
            MyDownload download)
    {
        this.parent = deleteSongClickListener;
        this.download = download;
    }

    /**
     * 监听函数.
     * @param  dialog dialog传入对象
     * @param  which which传入对象
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Both database calls key on songurl, so the record and the latest-play flag are matched
        // by the song's URL rather than by id.
        MyDownloadManager.deleteMyDownload(((BaseActivity) parent.adapter.view.getContext()).getHelper(),
                this.download.songurl);
        LatestPlayManager.setMyDownloaded(((BaseActivity) parent.adapter.view.getContext()).getHelper(),
                this.download.songurl, false);
        
        // 删除我的下载数据库歌曲时 刷新录播'最新播放'
        ((RecordPlayActivity) parent.adapter.view.getContext()).setLatestPlayDisplay(true);
        
        // The in-memory row is removed after the database changes, so the redraw matches the
        // stored state.
        parent.adapter.removeDownload(download);
        // The service is asked to drop the song only when it exists and getProgress returns
        // exactly 48; the removal uses the singer and song ids, not the URL.
        if (KtvApp.getAudioService() != null
                && KtvApp.getAudioService().getProgress() == 48)
        {
            KtvApp.getAudioService().removeSongById(download.singerid, download.songid);
        }
    }
}
