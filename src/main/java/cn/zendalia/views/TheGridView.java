/*
 * Returns false for every ACTION_MOVE without passing it on, so moves never reach the grid or its
 * children. All other events, such as down, up and cancel, go through the normal dispatch, so item
 * taps still work.
 */
package cn.zendalia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 自定义Gridview，拦截滑动事件，使网格本身不滚动
 *
 */
public class TheGridView extends GridView {
    public TheGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TheGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TheGridView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return (ev.getAction() == MotionEvent.ACTION_MOVE) ? false :
        	super.dispatchTouchEvent(ev);
    }
}
