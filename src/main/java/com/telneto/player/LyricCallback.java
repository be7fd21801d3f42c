/*
 * Handles the reply of a lyric lookup by song id. A null reply falls back to the cached copy
 * stored for the same url. A missing reply, or one whose result is nonzero, makes the player load
 * no lyric. A good reply stores its save path on the current song and starts downloading the lyric
 * from there.
 */
package com.telneto.player;

import cn.zendalia.model.LyricByIdInfo.LyricByIdInfoResult;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.Logger;

/** 歌词下载回调接口*/
final class LyricCallback extends AjaxCallback<LyricByIdInfoResult> {
    final SongPlayer player;

    LyricCallback(SongPlayer player) {
        this.player = player;
    }

    @Override
    public final void callback(String url, LyricByIdInfoResult object, AjaxStatus status) {
        LyricByIdInfoResult lyric = object;
        if (lyric == null) {
            lyric = KtvApi.getCacheObject(player.context, url, LyricByIdInfoResult.class);
        }
        // on download failed
        if (lyric == null || lyric.result != 0) {
            // When the reply is null, the log shows "null" after ret; otherwise it shows the reply
            // object itself.
            Logger.warn(this, "failed to get lyric id = " + player.currentSong.accid + ",ret = " + lyric);
            player.loadLyric(null);
            return;
        }
        // 加载歌词
        player.currentSong.lyricurl = lyric.data.save_path;
        player.startLyricDownload(player.currentSong.lyricurl);
    }
}
