/*
 * Adds a mini play bar over an activity's content frame with the given layout params, starting its
 * refresh first.
 */
package com.telneto.ui;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.telneto.widget.MiniPlayBar;

/**
 * 悬浮迷你歌词Bar视图助手类
 * 
 */
public final class MiniPlayBarUtil
{
    /**
     * 勾挂当前窗口的视图到Activity
     * @param bar
     * @param activity
     * @param params
     */
    public static void attachTo(MiniPlayBar bar, Activity activity,
            FrameLayout.LayoutParams params)
    {
        // A bar that already has a parent is left alone. Android allows a view only one parent,
        // and addView would throw IllegalStateException.
        if (bar.getParent() == null)
        {
            bar.startRefresh();
            View decorView = activity.getWindow().getDecorView();
            View rootView = decorView.getRootView();
            FrameLayout content = (FrameLayout) rootView
                    .findViewById(android.R.id.content);
            content.addView(bar, params);
        }
    }
}
