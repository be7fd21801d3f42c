/*
 * Link handler for one praising nick in a feed row: CaredSongAdapter gives it the row's praise
 * list and that nick's index, and a tap opens that user's personal home page.
 */
package cn.zendalia.views;

import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.PersonalHomePageActivity;
import cn.zendalia.model.AttentionSong;

import java.util.List;

final class PraiseUserClickListener implements View.OnClickListener {
    final CaredSongAdapter adapter;
    private final int index;
    private final List praises;

    PraiseUserClickListener(CaredSongAdapter caredSongAdapter, List list, int i) {
        this.adapter = caredSongAdapter;
        this.praises = list;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.adapter.songView.getContext(), PersonalHomePageActivity.class);
        // singer_id is parsed to a long for the "UID" extra, so a non-numeric id throws
        // NumberFormatException.
        intent.putExtra("UID", Long.parseLong(((AttentionSong.Praise) this.praises.get(this.index)).singer_id));
        this.adapter.songView.getContext().startActivity(intent);
    }
}
