/*
 * Handles a tap on a liked song's download button. It records the song in the My Downloads store
 * and marks it cared, then starts DownloadService to fetch the song file. Last, it requests the
 * lyric record by id so that LyricSaveCallback can store and download the lyric. The clicked
 * view's tag must be the LoveSongList that LikeListAdapter.getView sets.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.zendalia.activity.RecordPlayActivity;
import cn.zendalia.data.MyDownloadManager;
import cn.zendalia.model.LoveSongList;
import cn.zendalia.service.DownloadService;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.activity.BaseActivity;
import com.duowan.mktv.utils.ToastUtils;

final class AddDownloadClickListener implements View.OnClickListener {

    final LikeListAdapter owner;

    AddDownloadClickListener(LikeListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Clearing animateMenu stops the next adapter redraw from replaying the menu slide
        // animation.
        owner.likeView.animateMenu = false;
        final LoveSongList song = (LoveSongList) v.getTag();
            /* 将歌曲添加到“我的下载”列表 */
        ToastUtils.showToast("歌曲已经添加到“我的下载”列表", Toast.LENGTH_SHORT, null);
        // The button is disabled at once so a second tap cannot queue the same download; after
        // that, getView keeps it disabled because the store holds the url.
        v.setEnabled(false);
        // Both store calls prefix the relative paths with the static host, so the stored url has
        // the same form that getView looks up with withStaticHost.
        MyDownloadManager.addMyDownload(((BaseActivity) owner.likeView.getContext()).getHelper(),
                song.ktv_lyric_id, null, null, KtvApi.getStaticHost() + song.icon,
                song.singer_id, song.nick, song.song_id, song.name, null, KtvApi.getStaticHost()
                        + song.save_path, true);
        MyDownloadManager.careMyDownload(((BaseActivity) owner.likeView.getContext()).getHelper(),
                KtvApi.getStaticHost() + song.save_path, true);
        ((RecordPlayActivity) owner.likeView.getContext()).setDownloadDisplay(true);
        Intent downloadIntent = new Intent(owner.likeView.getContext(), DownloadService.class);
        downloadIntent.putExtra("url", song.save_path);
        downloadIntent.putExtra("name", song.name);
        downloadIntent.putExtra("action", "cn.zendalia.service.DownloadService.START_USER_SONG_ACTION");
        owner.likeView.getContext().startService(downloadIntent);
        // A lyric id equal to "-1" means no lyric can be downloaded, so the code shows a toast
        // instead of sending the lyric request.
        if (String.valueOf(-1).equals(song.ktv_lyric_id)) {
            ToastUtils.showToast("该歌曲不是由微唱提供的伴奏，无法下载该歌曲的歌词", Toast.LENGTH_SHORT, null);
        } else {
            KtvApi.getLyricById(owner.likeView.getContext(), new LyricSaveCallback(this, song), song.ktv_lyric_id);
        }
    }
}
