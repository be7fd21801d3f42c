/*
 * Caches the views of one notice row, so NoticeListAdapter.getView looks them up once per inflated
 * row and reuses them whenever the row is recycled.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mktv.widget.RoundCornerView;

final class NoticeViewHolder {
    private NoticeViewHolder(NoticeListAdapter owner) {
        this.owner = owner;
    }

    NoticeViewHolder(NoticeListAdapter owner, byte ignored) {
        this(owner);
    }

    View arrow;
    RoundCornerView icon;
    TextView time;
    TextView title;
    TextView noticeText;
    ImageView gotoArrow;
    TextView commentContent;
    final NoticeListAdapter owner;
}
