/*
 * Tap handler shared by the avatar of every feed row: it takes the AttentionSong that
 * CaredSongAdapter set as the avatar's tag and opens that singer's personal home page, passing
 * singer_id under "UID".
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.KtvApp;
import cn.zendalia.activity.PersonalHomePageActivity;
import cn.zendalia.model.AttentionSong;

import com.duowan.mktv.utils.Logger;

final class ProfileClickListener implements View.OnClickListener {
    final CaredSongAdapter adapter;

    ProfileClickListener(CaredSongAdapter caredSongAdapter) {
        this.adapter = caredSongAdapter;
    }

    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();
        // A null or non-song tag is logged and the tap is ignored.
        if (!(tag instanceof AttentionSong)) {
            Logger.error(this, "comment view clicked, but the tag is not set properly.");
            return;
        }
        AttentionSong attentionSong = (AttentionSong) tag;
        Intent intent = new Intent(KtvApp.instance, PersonalHomePageActivity.class);
        intent.putExtra("UID", attentionSong.singer_id);
        this.adapter.songView.getContext().startActivity(intent);
    }
}
