/*
 * Shows song ranking entries as rows with the singer name, song name, a gender icon, a praise
 * count and the singer avatar. The caller's list is stored as it is and grows through appendSongs,
 * which also redraws. getSongs returns that same list, so the click and play-all handlers can read
 * entries by position. Recycled rows carry a SongRankViewHolder in their tag.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.model.SongRankInfo;

import com.duowan.mktv.widget.RoundCornerView;

import java.util.List;

final class SongRankAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    final SongRankActivity activity;

    private List<SongRankInfo> songs;

    public SongRankAdapter(SongRankActivity songRankActivity, Context context,
            List list) {
        super();
        activity = songRankActivity;
        inflater = LayoutInflater.from(context);
        // Stored without a null check, so the caller must pass a list; getCount and appendSongs
        // use it directly.
        songs = list;
    }

    public final void appendSongs(List<SongRankInfo> list) {
        songs.addAll(list);
        notifyDataSetChanged();
    }

    public final List<SongRankInfo> getSongs() {
        return songs;
    }

    public final int getCount() {
        return songs.size();
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0;
    }

    /**
     * Every bound field is rewritten on each call, so a recycled row needs no clearing first.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        SongRankViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_song_rank, null);
            holder = new SongRankViewHolder(this);
            holder.singerName = (TextView) convertView.findViewById(R.id.singer_name);
            holder.songName = (TextView) convertView.findViewById(R.id.song_name);
            holder.icon = (RoundCornerView) convertView.findViewById(R.id.singer_icon);
            holder.maleIcon = (ImageView) convertView.findViewById(R.id.icon_male);
            holder.femaleIcon = (ImageView) convertView.findViewById(R.id.icon_female);
            holder.praiseCount = (TextView) convertView.findViewById(R.id.song_praise);
            convertView.setTag(holder);
        } else {
            holder = (SongRankViewHolder) convertView.getTag();
        }
        SongRankInfo info = songs.get(position);
        holder.singerName.setText(info.nick);
        holder.songName.setText(info.song_name);
        // Only exactly "M" shows the male icon. The hidden icon is set to GONE, so it takes no
        // space in the row.
        if ("M".equals(info.sex)) {
            holder.maleIcon.setVisibility(View.VISIBLE);
            holder.femaleIcon.setVisibility(View.GONE);
        } else {
            holder.maleIcon.setVisibility(View.GONE);
            holder.femaleIcon.setVisibility(View.VISIBLE);
        }
        holder.praiseCount.setText(info.gift_count);
        holder.icon.loadImage(position, convertView, parent, info.icon);
        return convertView;
    }
}
