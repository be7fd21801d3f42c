/*
 * Row views cached as the row's tag, so getView looks them up only when a row is first inflated.
 */
package cn.zendalia.activity;

import android.widget.TextView;

import cn.zendalia.views.AccompStatusButton;

public final class AccompViewHolder2 {
	final AccompListAdapter2 adapter;
	TextView songName;
	TextView singerName;
	AccompStatusButton statusButton;

	public AccompViewHolder2(final AccompListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
