/*
 * Starts two downloads through DownloadService for one MyDownload: first the song file, then its
 * lyrics. Each request is a separate intent carrying the URL under "url" and the operation under
 * "action". The service therefore receives two independent start commands.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.model.MyDownload;
import cn.zendalia.service.DownloadService;

/**
 *  下载歌曲按钮监听器.
 *
 */
final class DownloadSongClickListener implements View.OnClickListener
{
    /**
     * 适配器对象.
     */
    final MyDownloadAdapter adapter;
    /**
     * 歌曲下载对象.
     */
    private final MyDownload download;

    /**
     * 构造函数.
     * @param download 歌曲下载对象
     */
    DownloadSongClickListener(MyDownloadAdapter adapter, MyDownload download)
    {
        this.adapter = adapter;
        this.download = download;
    }

    /**
     * 监听函数.
     * @param v 传入的view
     */
    @Override
    public final void onClick(View v)
    {
        MyDownload download = this.download;
        Intent intent = new Intent(adapter.view.getContext(), DownloadService.class);
        // Only the song request carries a "name" extra; the lyric request below sends just the URL
        // and action.
        intent.putExtra("url", this.download.songurl);
        intent.putExtra("name", this.download.songname);
        intent.putExtra("action",
                "cn.zendalia.service.DownloadService.START_USER_SONG_ACTION");
        adapter.view.getContext().startService(intent);
        /**
         * 同时也下载歌词
         */
        Intent lyricIntent = new Intent(adapter.view.getContext(),
                DownloadService.class);
        // lyricurl comes from the same MyDownload, so the song and lyric requests always refer to
        // the same item.
        lyricIntent.putExtra("url", this.download.lyricurl);
        lyricIntent.putExtra("action",
                "cn.zendalia.service.DownloadService.START_LYRIC_SONG_ACTION");
        adapter.view.getContext().startService(lyricIntent);
    }
}
