/*
 * A click closes the held ScrollLayer, whichever view was clicked.
 */
package cn.zendalia.views;

import android.view.View;

final class ScrollLayerClickListener implements android.view.View.OnClickListener {
    final ScrollLayer layer;

    ScrollLayerClickListener(ScrollLayer scrolllayer) {
        super();
        layer = scrolllayer;
    }

    public final void onClick(View view) {
        layer.close();
    }
}
