/*
 * Backs the fans list by turning each FanInfo into a row with avatar, nickname, level, title and a
 * gender icon. Rows are recycled through a FansViewHolder stored in the view's tag.
 * FansListAdapter wraps this adapter and appends later pages straight into its fans list, so that
 * list is shared and grows as pages arrive.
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
import cn.zendalia.model.FanInfo;

import com.duowan.mktv.widget.RoundCornerView;

import java.util.ArrayList;
import java.util.List;

public final class FansAdapter extends BaseAdapter
{
    final MyFansView fansView;
    /**
     * The empty list is replaced by the constructor argument, so the caller's list object is the
     * one shown and later extended.
     */
    List<FanInfo> fans = new ArrayList<FanInfo>();
    private LayoutInflater inflater;

    /**
     * 构造函数.
     *
     * @param context 上下文
     * @param list 列表对象
     */
    public FansAdapter(MyFansView fansView, Context context, List<FanInfo> list)
    {
        this.fansView = fansView;
        inflater = LayoutInflater.from(context);
        // The list is kept by reference, not copied; it must not be null, since getCount and
        // getView read it directly.
        fans = list;
    }

    /**
     * 获取列表中ITEM数目.
     *
     * @return 列表数目
     */
    @Override
    public int getCount()
    {
        return fans.size();
    }

    /**
     * 获取列表中ITEM数据.
     *
     * @return 列表数据
     */
    @Override
    public Object getItem(int position)
    {
        return fans.get(position);
    }

    /**
     * 获取列表中ITEM id.
     *
     * @return 列表 id
     */
    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an id follows the row slot rather than the fan.
        return position;
    }

    /**
     * 获取列表ITEM VIEW.
     *
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        FansViewHolder holder = null;
        if (convertView == null)
        {
            // 获得容器
            convertView = inflater.inflate(R.layout.item_fans, null);

            // A holder is built only when there is no recycled view; its child views are looked up
            // once here and kept in the row's tag.
            holder = new FansViewHolder(FansAdapter.this);
            holder.nickText = (TextView) convertView
                    .findViewById(R.id.text_name);
            holder.singerIcon = (RoundCornerView) convertView
                    .findViewById(R.id.singer_icon);
            holder.gradeText = (TextView) convertView
                    .findViewById(R.id.level_num);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.level_des);
            holder.femaleIcon = (ImageView) convertView
                    .findViewById(R.id.icon_female);
            holder.maleIcon = (ImageView) convertView
                    .findViewById(R.id.icon_male);
            convertView.setTag(holder);
        }
        else
        {
            // Recycled rows get their holder back from the tag and skip the findViewById lookups.
            holder = (FansViewHolder) convertView.getTag();
        }

        FanInfo fanInfo = fans.get(position);

        // Only the exact string "M" shows the male icon; any other value, including null, shows
        // the female one. INVISIBLE rather than GONE keeps the icon's space in the row layout.
        if ("M".equals(fanInfo.sex))
        {
            holder.femaleIcon.setVisibility(View.INVISIBLE);
            holder.maleIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.femaleIcon.setVisibility(View.VISIBLE);
            holder.maleIcon.setVisibility(View.INVISIBLE);
        }

        holder.singerIcon.loadImage(position, convertView, parent,
                fanInfo.icon);

        // A null nickname, grade or title leaves the text view untouched, so a recycled row keeps
        // whatever text it showed before.
        if (fanInfo.nick != null)
        {
            holder.nickText.setText(fanInfo.nick);
        }

        if (fanInfo.grade != null)
        {
            // The grade gets an "Lv." prefix, e.g. grade 5 is shown as "Lv.5".
            holder.gradeText.setText("Lv." + fanInfo.grade);
        }
        if (fanInfo.title != null)
        {
            holder.titleText.setText(fanInfo.title);
        }

        return convertView;
    }
}
