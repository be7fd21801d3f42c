/*
 * Holds one row's views, found once in AccompAdapter.getView and reused through the row view's
 * tag.
 */
package com.duowan.mktv.adapter;

import android.widget.TextView;

import cn.zendalia.views.AccompStatusButton;

public final class AccompViewHolder {
    TextView songNameView;
    TextView singerNameView;
    AccompStatusButton statusButton;

    final AccompAdapter adapter;
    
    public AccompViewHolder(AccompAdapter adapter) {
        this.adapter = adapter;
    }
}
