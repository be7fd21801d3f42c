/*
 * Holds the views of one two-cell row, so getView skips repeated findViewById lookups.
 */
package cn.zendalia.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder2 {
    View leftItem;
    TextView leftSongName;
    ImageView leftImage;

    View rightItem;
    TextView rightSongName;
    ImageView rightImage;
}
