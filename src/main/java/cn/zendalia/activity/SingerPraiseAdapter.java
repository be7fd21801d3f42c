/*
 * Renders SingerPraise records as rows showing the avatar, a gender icon, the nickname and a line
 * naming what was praised. Rows are recycled through a SingerPraiseViewHolder stored as the row's
 * tag. The record list is exposed as a package field, so SingerPraisePagingAdapter appends loaded
 * pages to it directly and then asks for a redraw.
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
import cn.zendalia.model.SingerPraise;

import com.duowan.mktv.widget.RoundCornerView;

import java.util.ArrayList;
import java.util.List;

public final class SingerPraiseAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    final SingerPraiseActivity activity;

    /**
     * The constructor replaces this with the caller's list reference, so the caller and the paging
     * adapter share one list with this adapter.
     */
    List<SingerPraise> praises = new ArrayList<SingerPraise>();

    public SingerPraiseAdapter(SingerPraiseActivity singerPraiseActivity, Context context, List list) {
        super();
        activity = singerPraiseActivity;
        inflater = LayoutInflater.from(context);
        this.praises = list;
    }

    public final int getCount() {
        return praises.size();
    }

    public final Object getItem(int position) {
        return praises.get(position);
    }

    public final long getItemId(int position) {
        return 0;
    }

    /**
     * A row is inflated only when no recycled view is passed; otherwise the holder is read back
     * from the tag, and the avatar, gender icon and title are rebound for the new position.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        SingerPraiseViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_singer_praise, null);
            holder = new SingerPraiseViewHolder(this, (byte) 0);
            holder.icon = (RoundCornerView) convertView.findViewById(R.id.singer_icon);
            holder.sex = (ImageView) convertView.findViewById(R.id.sex);
            holder.title = (TextView) convertView.findViewById(R.id.text_title);
            holder.praise = (TextView) convertView.findViewById(R.id.text_praise);
            convertView.setTag(holder);
        } else {
            holder = (SingerPraiseViewHolder) convertView.getTag();
        }
        SingerPraise praise = praises.get(position);
        holder.icon.loadImage(position, convertView, parent, praise.icon);
        // Sex is compared ignoring case, so "m" also picks the male icon; any other value, null
        // included, shows the female icon.
        if ("M".equalsIgnoreCase(praise.sex)) {
            holder.sex.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_male));
        } else {
            holder.sex.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_female));
        }
        holder.title.setText(praise.nick);
        // The praise line is set only for praise types 32 and 16; for any other type a recycled
        // row keeps its previous text.
        if (SingerPraiseActivity.praiseType == 32) {
            holder.praise.setText("赞过《" + praise.song_name + "》");
        }
        if (SingerPraiseActivity.praiseType == 16) {
            holder.praise.setText("赞过《" + SingerPraiseActivity.singerName + "》");
        }
        return convertView;
    }
}
