/*
 * A LinearLayout that, after each layout pass, reports its own bounds to an optional
 * BoundsListener.
 */
package com.duowan.mktv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PlaceHolderView extends LinearLayout{
    public PlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaceHolderView(Context context) {
        super(context);
    }
    private BoundsListener layoutListener;
    /**
     * Passing null stops the reports.
     */
    public final void setLayoutListener(BoundsListener listener) {
        layoutListener = listener;
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs on every layout pass, including when changed is false, with bounds relative to the
        // parent.
        if (layoutListener != null) {
            layoutListener.onBoundsChanged(l, t, r, b);
        }
    }
}
