/*
 * Caches a hot star row's views for reuse. The first-row layout sets only the left nick, level,
 * title and image; the others stay null.
 */
package cn.zendalia.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class HotStarViewHolder {
    View leftRow;
    TextView leftNick;
    TextView leftLevel;
    TextView leftTitle;
    ImageView leftImage;
    View rightRow;
    TextView rightNick;
    TextView rightLevel;
    TextView rightTitle;
    ImageView rightImage;

    private HotStarViewHolder() {
    }

    HotStarViewHolder(byte byte0) {
        this();
    }
}
