/*
 * Backs the comment ListView with a list of AttentionComment objects and binds each one to a
 * recycled item_comment row through a CommentViewHolder2 kept as the row's tag. addComment appends
 * a comment and refreshes the list, and CommentLoadMoreAdapter uses it to add each loaded page.
 * The position-based getters expose single fields to that wrapping adapter. Each bound avatar gets
 * a CommentAvatarClickListener that opens the reviewer's home page.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.model.AttentionComment;

import com.duowan.mktv.utils.DateUtil;
import com.duowan.mktv.utils.EmojiUtil;
import com.duowan.mktv.widget.RoundCornerView;

import java.util.ArrayList;
import java.util.List;

public final class CommentListAdapter extends BaseAdapter {
	public CommentListAdapter(RecordPlayActivity activity,
			Context context, List list) {
		this.activity = activity;
		comments = new ArrayList();
		inflater = LayoutInflater.from(context);
		// The caller's list is kept here, not copied, so addComment also grows the caller's list.
		comments = list;
	}

	public final void addComment(AttentionComment comment) {
		comments.add(comment);
		// notifyDataSetChanged makes the ListView query getCount and getView again, so the new row
		// appears.
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return comments.size();
	}

	@Override
	public final Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Row ids are the positions, not comment ids.
		return position;
	}

	/**
	 * Each field getter casts the element at the given position, so the list must hold only
	 * AttentionComment and the position must lie in 0..getCount()-1.
	 */
	public final String getReviewerId(int position) {
		return ((AttentionComment) comments.get(position)).reviewer_id;
	}

	public final String getCommentId(int position) {
		return ((AttentionComment) comments.get(position)).comment_id;
	}

	public final String getCreateTime(int position) {
		return ((AttentionComment) comments.get(position)).create_time;
	}

	public final String getCommentCount(int position) {
		return ((AttentionComment) comments.get(position)).comment_count;
	}

	public final String getContent(int position) {
		return ((AttentionComment) comments.get(position)).content;
	}

	public final String getReviewerIcon(int position) {
		return ((AttentionComment) comments.get(position)).reviewer_icon;
	}

	public final String getReviewerNick(int position) {
		return ((AttentionComment) comments.get(position)).reviewer_nick;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		CommentViewHolder2 holder;
		// A new row is inflated with a null parent, and its five child views are looked up once
		// and cached in the holder; a recycled row reuses the holder stored in its tag.
		if (view == null) {
			view = inflater.inflate(R.layout.item_comment, null);
			holder = new CommentViewHolder2(this, (byte) 0);
			holder.nameView = (TextView) view
					.findViewById(R.id.comment_name);
			holder.contentView = (TextView) view
					.findViewById(R.id.comment_text);
			holder.timeView = (TextView) view
					.findViewById(R.id.comment_time);
			holder.countView = (TextView) view
					.findViewById(R.id.comment_count_text);
			holder.iconView = (RoundCornerView) view
					.findViewById(R.id.comment_singer_icon);
			view.setTag(holder);
		} else {
			holder = (CommentViewHolder2) view.getTag();
		}
		// Every bind rewrites all five views, so nothing from the row's previous comment survives
		// recycling.
		AttentionComment comment = (AttentionComment) comments.get(position);
		String content = comment.content;
		String replyCount = comment.reply_count;
		activity.getApplicationContext();
		// Content passes through EmojiUtil.replaceWithEmoji before display, and the count view
		// shows reply_count rather than comment_count.
		CharSequence text = EmojiUtil.replaceWithEmoji(content);
		holder.contentView.setText(text);
		holder.countView.setText(replyCount);
		String time = DateUtil.timeSinceString(comment.create_time);
		String nick = comment.reviewer_nick;
		holder.timeView.setText(time);
		holder.nameView.setText(nick);
		// The icon is tagged with the comment id before loadImage, and a new click listener is set
		// on each bind, so the avatar always points at the comment now in this row.
		holder.iconView.setTag(comment.comment_id);
		holder.iconView.loadImage(position, view, parent,
				comment.reviewer_icon);
		holder.iconView
				.setOnClickListener(new CommentAvatarClickListener(this,
						comment));
		return view;
	}

	final RecordPlayActivity activity;
	private List comments;
	private LayoutInflater inflater;
}
