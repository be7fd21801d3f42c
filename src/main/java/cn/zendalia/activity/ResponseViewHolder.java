/*
 * Caches the name, text, time and avatar views of one reply row, stored as that row's tag by
 * MyResponseAdapter.
 */
package cn.zendalia.activity;

import android.widget.TextView;

import com.duowan.mktv.widget.RoundCornerView;

final class ResponseViewHolder {
	final MyResponseAdapter adapter;

	ResponseViewHolder(MyResponseAdapter adapter) {
		this.adapter = adapter;
	}

	TextView nameView;
	TextView textView;
	TextView timeView;
	RoundCornerView iconView;
}
