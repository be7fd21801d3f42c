/*
 * Tap handler shared by the song area of every feed row: it reads the AttentionSong that
 * CaredSongAdapter placed in the view's tag and opens RecordPlayActivity with the singer and song
 * ids.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.KtvApp;
import cn.zendalia.activity.RecordPlayActivity;
import cn.zendalia.model.AttentionSong;

import com.duowan.mktv.utils.Logger;

final class CaredSongRecordClickListener implements View.OnClickListener {
    final CaredSongAdapter adapter;

    CaredSongRecordClickListener(CaredSongAdapter caredSongAdapter) {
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
        // The intent is built from the application instance, but it is started from the view's
        // context.
        Intent intent = new Intent(KtvApp.instance, RecordPlayActivity.class);
        intent.putExtra("SingerID", attentionSong.singer_id);
        intent.putExtra("SongID", attentionSong.song_id);
        this.adapter.songView.getContext().startActivity(intent);
    }
}
