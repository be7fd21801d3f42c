/*
 * Caches the child views of one opus row. SingerOpusAdapter.getView looks them up once when it
 * inflates a row, stores the holder as the row's tag and reuses it when the row is recycled.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.mktv.widget.RoundCornerView;

final class SongViewHolder {
    private SongViewHolder(SingerOpusAdapter singeropusadapter) {
        adapter = singeropusadapter;
    }

    /**
     * The byte parameter only tells this package-visible constructor apart from the private one;
     * its value is ignored.
     */
    SongViewHolder(SingerOpusAdapter singeropusadapter, byte byte0) {
        this(singeropusadapter);
    }

    RoundCornerView singerImage;
    TextView songName;
    TextView songScore;
    TextView time;
    ImageView operationIcon;
    LinearLayout operationList;
    ImageView operationLine1;
    ImageView operationLine2;
    View likeOperation;
    ImageView likeImage;
    View ktvOperation;
    View shareOperation;
    LinearLayout downloadArea;
    TextView downloadProgress;
    /**
     * The adapter that created this holder.
     */
    final SingerOpusAdapter adapter;
}
