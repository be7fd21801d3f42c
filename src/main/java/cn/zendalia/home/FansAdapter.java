/*
 * Renders a fan list owned by PersonFindFragment. Each PersonFind is drawn into a recycled
 * item_fans row, and the list grows as pages arrive through addFan. Binding a row also adds that
 * fan's numeric uid to the fragment's uids and tags the avatar with the uid string. The list
 * passed in is stored directly, so the caller and this adapter share the same list object.
 */
package cn.zendalia.home;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendalia.R;
import cn.zendalia.model.PersonFind;

import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.StringUtil;
import com.duowan.mktv.widget.RoundCornerView;

import java.util.List;

public final class FansAdapter extends BaseAdapter {
    /**
     * Used for resources, the host context of the error toast, and the uids collection that
     * getView fills.
     */
    final PersonFindFragment fragment;

    private LayoutInflater inflater;

    // 粉丝列表
    private List<PersonFind> fans;

    /**
     * The raw List is stored as a List<PersonFind>, so an element of another type fails with a
     * ClassCastException only when a row reads it.
     */
    public FansAdapter(final PersonFindFragment fragment, final Context ctx, final List fans) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(ctx);
        this.fans = fans;
    }

    /**
     * 新增一条粉丝信息到列表中，主要用于粉丝列表分页时新查出的数据得到增加
     * @param fan 粉丝信息对象
     */
    public final void addFan(PersonFind fan) {
        fans.add(fan);
        // Each call redraws the list, so appending a page of n fans triggers n notifications.
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return fans.size();
    }

    @Override
    public final Object getItem(final int position) {
        return fans.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // Ids are positions, so they are not stable across changes to the list.
        return position;
    }

    /**
     * 获得某粉丝的uid
     * @param pos 粉丝在adapter中的位置（即数组索引）
     * @return 某粉丝的uid
     */
    public final long getFanUid(final int pos) {
        // Expects a numeric uid. Long.parseLong throws NumberFormatException for anything else,
        // including an empty string.
        return Long.parseLong(fans.get(pos).uid);
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        FansViewHolder holder;
        View v;
        // Inflate and look up the child views once per new row. A recycled row takes its holder
        // back from the tag.
        if (convertView == null) {
            v = inflater.inflate(R.layout.item_fans, null);
            holder = new FansViewHolder(this);
            holder.nameText = (TextView) v.findViewById(R.id.text_name);
            holder.avatar = (RoundCornerView) v.findViewById(R.id.singer_icon);
            holder.levelNum = (TextView) v.findViewById(R.id.level_num);
            holder.levelDes = (TextView) v.findViewById(R.id.level_des);
            holder.femaleIcon = (ImageView) v.findViewById(R.id.icon_female);
            holder.maleIcon = (ImageView) v.findViewById(R.id.icon_male);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (FansViewHolder) v.getTag();
        }

        PersonFind fan = fans.get(position);

        // Only an exact "M" shows the male icon. Any other value, including null, shows the female
        // icon.
        if ("M".equals(fan.sex)) {
            holder.femaleIcon.setVisibility(View.INVISIBLE);
            holder.maleIcon.setVisibility(View.VISIBLE);
        } else {
            holder.femaleIcon.setVisibility(View.VISIBLE);
            holder.maleIcon.setVisibility(View.INVISIBLE);
        }

        holder.avatar.setTag(fan.uid);
        try {
            // A null or empty uid is skipped without error. Only a non-numeric uid reaches the
            // catch block.
            if (fan.uid != null && fan.uid.length() > 0) {
                fragment.uids.add(Long.valueOf(Long.parseLong(fan.uid)));
            }
        } catch (NumberFormatException ne) {
            Logger.error(this, "NumberFormationException happens when string formatted to long in fansAdapter");
            Toast.makeText(fragment.getHostContext(), "应用程序错误，请重试", Toast.LENGTH_SHORT).show();
            // On a non-numeric uid the row returns as bound so far after showing an error toast.
            return v;
        }
        String avatarSrc = fan.icon;
        // A blank icon URL falls back to the o_blank_head3 drawable. Otherwise the image is loaded
        // as a rounded image from the URL.
        if (!StringUtil.isBlank(avatarSrc) && avatarSrc.length() > 0) {
            holder.avatar.loadRoundImage(avatarSrc);
        } else {
            holder.avatar.setImageBitmap(BitmapFactory.decodeResource(fragment.getResources(),
                    R.drawable.o_blank_head3));
        }

        holder.nameText.setText(fan.nick);
        // For example, a grade of 5 shows "Lv.5".
        holder.levelNum.setText("Lv." + fan.grade);
        holder.levelDes.setText(fan.title);

        return v;
    }

}
