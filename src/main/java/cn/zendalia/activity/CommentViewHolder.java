/*
 * Caches the four text views and the avatar of one comment row, so getView can rebind a recycled
 * row without looking them up again.
 */
package cn.zendalia.activity;

import android.widget.TextView;

import com.duowan.mktv.widget.RoundCornerView;

final class CommentViewHolder {
	final MyCommentAdapter adapter;

	CommentViewHolder(MyCommentAdapter adapter) {
		this.adapter = adapter;
	}

	TextView nameView;
	TextView textView;
	TextView timeView;
	TextView countView;
	RoundCornerView iconView;
}
