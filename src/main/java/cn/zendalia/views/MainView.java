package cn.zendalia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The main screen's content, the page area above the bottom tab bar. It lies over the menu inside
 * MainActivity's sliding container, which moves it aside to show the menu.
 */
public class MainView extends LinearLayout {

    /**
     * Both constructors only call super; the page area's children come from the layout or the
     * caller.
     */
    public MainView(Context context) {
        super(context);
    }

    public MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
