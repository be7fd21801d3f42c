/*
 * Plays the tapped song ranking entry at once. It copies the singer, song and lyric fields of the
 * entry at the click position into a new LatestPlay and hands it to
 * SongRankActivity.startRecordPlay.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.zendalia.model.LatestPlay;
import cn.zendalia.model.SongRankInfo;

import com.duowan.mktv.utils.CommonUtil;

final class SongRankItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final SongRankActivity activity;

    SongRankItemClickListener(SongRankActivity songRankActivity) {
        activity = songRankActivity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        SongRankInfo info = ((SongRankPagingAdapter) activity.listView.getAdapter()).getSongs().get(position);
        LatestPlay latestPlay = new LatestPlay();
        latestPlay.singerid = info.singer_id;
        latestPlay.songid = info.song_id;
        latestPlay.accid = info.ktv_lyric_id;
        latestPlay.lyricurl = info.ktv_lyric_save_path;
        // The local lyric and song paths are left null; only lyricurl and songurl are filled in.
        latestPlay.lyricpath = null;
        latestPlay.singericon = info.icon;
        latestPlay.singername = info.nick;
        latestPlay.songid = info.song_id;
        latestPlay.songname = info.song_name;
        latestPlay.songpath = null;
        // songurl is the entry's save_path passed through CommonUtil.withStaticHost.
        latestPlay.songurl = CommonUtil.withStaticHost(info.save_path);
        SongRankActivity.startRecordPlay(activity, latestPlay);
    }
}
