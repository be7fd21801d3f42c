/*
 * List adapter for followed singers: it owns a growable list of AttentionSinger and binds each
 * row's avatar, nickname, gender icon and level text through a cached holder.
 * CaredSingerPagingAdapter wraps it and calls addSinger once for each singer of a newly loaded
 * page.
 */
package cn.zendalia.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.model.AttentionSinger;

import com.duowan.mktv.widget.RoundCornerView;

import java.util.ArrayList;
import java.util.List;

public final class CaredSingerAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<AttentionSinger> singers;

    public CaredSingerAdapter(Context context, List<AttentionSinger> list) {
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount and addSinger work before any data
        // arrives.
        if (list == null) {
            list = new ArrayList<>();
        }
        this.singers = list;
    }

    public final void addSinger(AttentionSinger attentionSinger) {
        this.singers.add(attentionSinger);
        // Each add triggers a redraw, so a page of n singers notifies n times.
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.singers.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.singers.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The id is just the position, so a row's id changes if items move.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        CaredSingerHolder caredSingerHolder;
        // A new row is inflated and its subviews are looked up once; a recycled row reuses the
        // holder stored in its tag.
        if (view == null) {
            CaredSingerHolder newHolder = new CaredSingerHolder((byte) 0);
            View inflate = this.inflater.inflate(R.layout.item_cared_singer, null);
            inflate.setTag(newHolder);
            newHolder.singerIcon = (RoundCornerView) inflate.findViewById(R.id.singer_icon);
            newHolder.nickName = (TextView) inflate.findViewById(R.id.nick_name);
            newHolder.genderIcon = (ImageView) inflate.findViewById(R.id.gender);
            newHolder.levelInfo = (TextView) inflate.findViewById(R.id.levelinfo);
            view = inflate;
            caredSingerHolder = newHolder;
        } else {
            caredSingerHolder = (CaredSingerHolder) view.getTag();
        }
        AttentionSinger attentionSinger = this.singers.get(i);
        if (attentionSinger != null) {
            // Any sex other than "M", ignoring case and including null, shows the female icon.
            caredSingerHolder.genderIcon.setImageResource(("M".equalsIgnoreCase(attentionSinger.sex) ? R.drawable.icon_male : R.drawable.icon_female));
            // Level text is set only when grade and title both exist; for example, grade 5 and
            // title "Star" give "Lv. 5 Star".
            if (!(attentionSinger.grade == null || attentionSinger.title == null)) {
                caredSingerHolder.levelInfo.setText("Lv. " + attentionSinger.grade + " " + attentionSinger.title);
            }
            if (attentionSinger.nick != null) {
                caredSingerHolder.nickName.setText(attentionSinger.nick);
            }
            caredSingerHolder.singerIcon.loadImage(i, view, viewGroup, attentionSinger.icon);
        }
        return view;
    }
}
