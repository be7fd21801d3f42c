/*
 * Caches the child views of one fans row; FansAdapter.getView fills the fields when it inflates a
 * row and reads them back from the view's tag when the row is recycled.
 */
package cn.zendalia.views;

import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mktv.widget.RoundCornerView;

/**
 *  Holder视图对象，异步加载数据.
 *
 */
final class FansViewHolder
{

    /**
     * 歌手头像
     */
    RoundCornerView singerIcon;
    /**
     * 等级
     */
    TextView gradeText;
    /**
     * 女性图标
     */
    ImageView femaleIcon;
    /**
     * 男性图标
     */
    ImageView maleIcon;
    /**
     * 昵称
     */
    TextView nickText;
    /**
     * 等级称号
     */
    TextView titleText;
    final FansAdapter adapter;


    /**
     * 构造函数.
     *
     */
    FansViewHolder(FansAdapter adapter)
    {
        this.adapter = adapter;
    }
}
