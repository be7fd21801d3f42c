/*
 * Handles the lyric-by-id reply started by AddDownloadClickListener. When the record has a
 * lyric_id, it updates the song's My Downloads entry with the full lyric url and starts
 * DownloadService to fetch the lyric. Otherwise it shows a toast, and a null reply is ignored.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.widget.Toast;

import cn.zendalia.data.MyDownloadManager;
import cn.zendalia.model.LoveSongList;
import cn.zendalia.model.LyricByIdInfo;
import cn.zendalia.service.DownloadService;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.activity.BaseActivity;
import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ToastUtils;

final class LyricSaveCallback extends AjaxCallback {
    final AddDownloadClickListener owner;
    private final LoveSongList song;

    LyricSaveCallback(AddDownloadClickListener owner, LoveSongList song) {
        this.owner = owner;
        this.song = song;
    }

    @Override
    public void callback(String url, Object json, AjaxStatus status) {
        LyricByIdInfo.LyricByIdInfoResult info = (LyricByIdInfo.LyricByIdInfoResult) json;
        if (info == null) {
            return;
        }
        LyricByIdInfo lyric = info.data;
        Logger.verbose(this, "the LyricByIdInfo is " + lyric);
        if (lyric != null && lyric.lyric_id != null) {
            // Here save_path is the lyric's own path, not the song's; withStaticHost turns it into
            // a full url for both the store and the service.
            String save_path = CommonUtil.withStaticHost(lyric.save_path);
            /* 下载歌曲的歌词 */
            MyDownloadManager.updateMyDownload(((BaseActivity) owner.owner.likeView.getContext()).getHelper(),
                    song.ktv_lyric_id, save_path,
                    KtvApi.getStaticHost() + song.icon, song.singer_id, song.nick,
                    song.name, KtvApi.getStaticHost() + song.save_path);
            // The store entry is updated first, then the lyric download starts. The song file
            // itself was already queued by AddDownloadClickListener.
            Intent lrcDownloadIntent = new Intent(owner.owner.likeView.getContext(), DownloadService.class);
            lrcDownloadIntent.putExtra("url", save_path);
            lrcDownloadIntent.putExtra("action", "cn.zendalia.service.DownloadService.START_LYRIC_SONG_ACTION");
            owner.owner.likeView.getContext().startService(lrcDownloadIntent);
        } else {
            ToastUtils.showToast("该歌曲不是由微唱提供的歌词，无法下载该歌曲的歌词", Toast.LENGTH_SHORT, null);
        }
    }
}
