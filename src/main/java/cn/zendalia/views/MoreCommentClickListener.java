/*
 * Tap handler shared by the more-comments label of every feed row: it reads the AttentionSong that
 * CaredSongAdapter tagged on the label and opens MyCommentActivity for that singer and song.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.KtvApp;
import cn.zendalia.activity.MyCommentActivity;
import cn.zendalia.model.AttentionSong;

import com.duowan.mktv.utils.Logger;

final class MoreCommentClickListener implements View.OnClickListener {
    final CaredSongAdapter adapter;

    MoreCommentClickListener(CaredSongAdapter caredSongAdapter) {
        this.adapter = caredSongAdapter;
    }

    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();
        // A null or non-song tag is logged and the tap is ignored.
        if (!(tag instanceof AttentionSong)) {
            Logger.error(this, "more button clicked, but the tag is not set properly.");
            return;
        }
        AttentionSong attentionSong = (AttentionSong) tag;
        if (attentionSong != null) {
            Intent intent = new Intent(KtvApp.instance, MyCommentActivity.class);
            intent.putExtra("singerId", attentionSong.singer_id);
            intent.putExtra("songId", attentionSong.song_id);
            this.adapter.songView.getContext().startActivity(intent);
        }
    }
}
