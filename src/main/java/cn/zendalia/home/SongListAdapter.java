/*
 * Drives a fixed three-row menu on the song-list screen. The rows have no backing data, so getItem
 * returns null and every id is 0. getView picks each row's icon and title from resources by
 * position.
 */
package cn.zendalia.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendalia.R;

public final class SongListAdapter extends BaseAdapter {

    final SongListFragment fragment;

    LayoutInflater inflater;

    public SongListAdapter(SongListFragment fragment, Context context) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // Must stay at 3 to match the three position branches in getView and in
        // SongListItemClickListener.
        return 3;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v;
        SongListViewHolder holder;
        // A new row is inflated and its views cached in a holder. A recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            v = inflater.inflate(R.layout.item_main_song_list, null);
            holder = new SongListViewHolder(this);
            holder.arrow = (ImageView) v.findViewById(R.id.arrow);
            holder.icon = (ImageView) v.findViewById(R.id.icon);
            holder.title = (TextView) v.findViewById(R.id.title);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (SongListViewHolder) v.getTag();
        }

        Drawable drawable = null;
        String str = null;
        // Position 0 uses icon_sone_recently with lastest_play, 1 uses icon_sone_download with
        // my_download, and 2 uses icon_sone_playlist with my_like.
        if (position == 0) {
            drawable = fragment.getResources().getDrawable(R.drawable.icon_sone_recently);
            str = fragment.getResources().getString(R.string.lastest_play);
        } else if (position == 1) {
            drawable = fragment.getResources().getDrawable(R.drawable.icon_sone_download);
            str = fragment.getResources().getString(R.string.my_download);
        } else if (position == 2) {
            drawable = fragment.getResources().getDrawable(R.drawable.icon_sone_playlist);
            str = fragment.getResources().getString(R.string.my_like);
        }
        // A position outside 0 to 2 would leave both values null and clear the row. getCount keeps
        // positions in range. The arrow view is looked up but not changed here.
        holder.icon.setImageDrawable(drawable);
        holder.title.setText(str);
        return v;
    }
}
