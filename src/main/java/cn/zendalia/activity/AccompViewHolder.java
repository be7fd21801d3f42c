/*
 * Caches a track row's song and singer text views and status button, so AccompListAdapter finds
 * them once per inflated row.
 */
package cn.zendalia.activity;

import android.widget.TextView;

import cn.zendalia.views.AccompStatusButton;

public final class AccompViewHolder {

    TextView songNameView;
    TextView singerNameView;
    AccompStatusButton statusButton;


    final AccompListAdapter adapter;

    public AccompViewHolder(AccompListAdapter adapter) {
        this.adapter = adapter;
    }
}
