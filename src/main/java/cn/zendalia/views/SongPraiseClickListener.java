/*
 * Tap handler shared by the praise-count label of every feed row: it reads the AttentionSong that
 * CaredSongAdapter tagged on the label and opens SingerPraiseActivity for that song.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.SingerPraiseActivity;
import cn.zendalia.model.AttentionSong;

import com.duowan.mktv.utils.Logger;

final class SongPraiseClickListener implements View.OnClickListener {
    final CaredSongAdapter adapter;

    SongPraiseClickListener(CaredSongAdapter caredSongAdapter) {
        this.adapter = caredSongAdapter;
    }

    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();
        // A null or non-song tag is logged and the tap is ignored.
        if (!(tag instanceof AttentionSong)) {
            Logger.error(this, "song name view clicked, but the tag is not set properly.");
            return;
        }
        AttentionSong attentionSong = (AttentionSong) tag;
        Intent intent = new Intent(this.adapter.songView.getContext(), SingerPraiseActivity.class);
        // The song name goes under "singer_name", both ids are sent as strings rather than
        // numbers, and "flag" is always 16.
        intent.putExtra("singer_name", attentionSong.song_name);
        intent.putExtra("song_id", String.valueOf(attentionSong.song_id));
        intent.putExtra("uid", String.valueOf(attentionSong.singer_id));
        intent.putExtra("flag", 16);
        this.adapter.songView.getContext().startActivity(intent);
    }
}
