/*
 * Caches the five child views of one comment row, stored as the row's tag, so
 * CommentListAdapter.getView can skip findViewById on recycled rows.
 */
package cn.zendalia.activity;

import android.widget.TextView;

import com.duowan.mktv.widget.RoundCornerView;

final class CommentViewHolder2 {
	private CommentViewHolder2(CommentListAdapter adapter) {
		this.adapter = adapter;
	}

	CommentViewHolder2(CommentListAdapter adapter, byte b) {
		this(adapter);
	}

	final CommentListAdapter adapter;
	RoundCornerView iconView;
	TextView nameView;
	TextView contentView;
	TextView timeView;
	TextView countView;
}
