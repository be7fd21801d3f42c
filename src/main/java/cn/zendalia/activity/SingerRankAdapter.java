/*
 * Renders singer ranking entries as rows with a nickname, an avatar, a "Lv." level label, a title
 * line and one of two gender icons. The entry list is kept privately: appendRankings adds a loaded
 * page and triggers a redraw, and getRankings hands out the same list so click handlers can look
 * up entries by position. Rows are recycled with a SingerRankViewHolder stored as the view tag.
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
import cn.zendalia.model.SingerRankInfo;

import com.duowan.mktv.widget.RoundCornerView;

import java.util.ArrayList;
import java.util.List;

public final class SingerRankAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<SingerRankInfo> rankings;

    final SingerRankActivity activity;

    public SingerRankAdapter(SingerRankActivity singerRankActivity, Context context,
            List list) {
        super();
        activity = singerRankActivity;
        inflater = LayoutInflater.from(context);
        // A null or empty list is replaced by a new ArrayList, so getCount and appendRankings work
        // even when no first page was supplied; a non-empty list is kept and later appended to.
        if (list != null && list.size() > 0) {
            rankings = list;
        } else {
            rankings = new ArrayList();
        }
    }

    /**
     * The list must not be null, since ArrayList.addAll throws on null.
     */
    public final void appendRankings(List<SingerRankInfo> list) {
        rankings.addAll(list);
        notifyDataSetChanged();
    }

    public final List<SingerRankInfo> getRankings() {
        return rankings;
    }

    public final int getCount() {
        return rankings.size();
    }

    /**
     * Returns null for every position; callers reach entries through getRankings instead.
     */
    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        SingerRankViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fans, null);
            holder = new SingerRankViewHolder(this, (byte) 0);
            holder.nameView = (TextView) convertView.findViewById(R.id.text_name);
            holder.icon = (RoundCornerView) convertView.findViewById(R.id.singer_icon);
            holder.levelView = (TextView) convertView.findViewById(R.id.level_num);
            holder.descView = (TextView) convertView.findViewById(R.id.level_des);
            holder.femaleIcon = (ImageView) convertView.findViewById(R.id.icon_female);
            holder.maleIcon = (ImageView) convertView.findViewById(R.id.icon_male);
            convertView.setTag(holder);
        } else {
            holder = (SingerRankViewHolder) convertView.getTag();
        }

        // Text fields are cleared first, so a recycled row shows nothing where the new entry has a
        // null nick, grade or title.
        holder.nameView.setText(null);
        holder.levelView.setText(null);
        holder.descView.setText(null);
        SingerRankInfo singerRankInfo = rankings.get(position);
        // Only exactly "M", case-sensitive, shows the male icon; any other value, null included,
        // shows the female one. INVISIBLE keeps the hidden icon's space in the layout.
        if ("M".equals(singerRankInfo.sex)) {
            holder.femaleIcon.setVisibility(View.INVISIBLE);
            holder.maleIcon.setVisibility(View.VISIBLE);
        } else {
            holder.femaleIcon.setVisibility(View.VISIBLE);
            holder.maleIcon.setVisibility(View.INVISIBLE);
        }
        holder.icon.loadImage(position, convertView, parent, singerRankInfo.icon);
        if (singerRankInfo.nick != null) {
            holder.nameView.setText(singerRankInfo.nick);
        }
        if (singerRankInfo.grade != null) {
            // For example, a grade of 5 is shown as "Lv.5".
            holder.levelView.setText("Lv." + singerRankInfo.grade);
        }
        if (singerRankInfo.title != null) {
            holder.descView.setText(singerRankInfo.title);
        }
        return convertView;
    }
}
