/*
 * Caches the child views of one item_fans row so that FansAdapter.getView looks them up once per
 * inflated row and then reuses them through the row's tag.
 */
package cn.zendalia.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mktv.widget.RoundCornerView;

final class FansViewHolder {
    TextView nameText;

    RoundCornerView avatar;

    TextView levelNum;

    TextView levelDes;

    ImageView femaleIcon;

    ImageView maleIcon;

    final FansAdapter owner;

    FansViewHolder(FansAdapter owner) {
        this.owner = owner;
    }
}
