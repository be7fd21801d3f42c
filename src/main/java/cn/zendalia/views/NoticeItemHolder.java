/*
 * Caches the widgets of one notice row: time, title, avatar, arrow, notice text and comment text.
 * NoticeListAdapter.getView fills it once per inflated row and reuses it.
 */
package cn.zendalia.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mktv.widget.RoundCornerView;

final class NoticeItemHolder {
	final NoticeListAdapter adapter;

	TextView timeView;
	TextView titleView;
	RoundCornerView avatarView;
	View arrowView;
	ImageView arrowIcon;

	TextView contentView;
	TextView commentView;

	NoticeItemHolder( NoticeListAdapter adapter ) {
		this.adapter = adapter;
	}
}
