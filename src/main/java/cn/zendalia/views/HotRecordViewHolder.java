/*
 * Caches the views of one hot record row so getView does not look them up again. The first-row
 * layout fills only leftSongName and leftCover.
 */
package cn.zendalia.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class HotRecordViewHolder {
    View leftRow;
    TextView leftSongName;
    TextView leftNick;
    ImageView leftCover;
    View rightRow;
    TextView rightSongName;
    TextView rightNick;
    ImageView rightCover;

    private HotRecordViewHolder() {
    }

    HotRecordViewHolder(byte byte0) {
        this();
    }
}
