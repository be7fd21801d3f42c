/*
 * Holds one item_main_song_list row's icon, title and arrow views so SongListAdapter can reuse
 * them through the row tag.
 */
package cn.zendalia.home;

import android.widget.ImageView;
import android.widget.TextView;

public final class SongListViewHolder {
    ImageView icon;

    TextView title;

    ImageView arrow;

    final SongListAdapter adapter;

    public SongListViewHolder(SongListAdapter adapter) {
        this.adapter = adapter;
    }
}
