/*
 * List adapter over AttentionComment objects for the comment screen. getView binds each row's
 * nick, emoji-converted text, relative time, reply count and avatar, and gives the avatar a
 * CommentUserClickListener for that comment. addComment appends and redraws, which is how
 * MyCommentLoadMoreAdapter adds later pages, and the get... accessors read single fields by
 * position for that wrapper.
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

import java.util.List;

public final class MyCommentAdapter extends BaseAdapter {
	final MyCommentActivity activity;
	private LayoutInflater inflater;
	private List<AttentionComment> comments;

	public MyCommentAdapter(MyCommentActivity myCommentActivity,
			Context context, List items) {
		super();
		this.activity = myCommentActivity;
		inflater = LayoutInflater.from(context);
		// The list is stored as given, so addComment also grows the caller's list; it must accept
		// adds and hold only AttentionComment objects, since elements are read as that type.
		this.comments = items;
	}
	
	public void addComment(AttentionComment comment){
		this.comments.add(comment);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are list positions, not comment ids.
		return position;
	}

	/**
	 * Each accessor below calls List.get, so a position outside 0 to getCount()-1 throws
	 * IndexOutOfBoundsException.
	 */
	public String getReviewerId(int position) {
		return comments.get(position).reviewer_id;
	}

	public String getCommentId(int position) {
		return comments.get(position).comment_id;
	}

	public String getCreateTime(int position) {
		return comments.get(position).create_time;
	}

	public String getCommentCount(int position) {
		return comments.get(position).comment_count;
	}

	public String getContent(int position) {
		return comments.get(position).content;
	}

	public String getReviewerIcon(int position) {
		return comments.get(position).reviewer_icon;
	}

	public String getReviewerNick(int position) {
		return comments.get(position).reviewer_nick;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		// A new row is inflated and its views cached in a holder kept as the tag; a recycled row
		// reuses that holder, so every view below must be set on each call to overwrite the
		// previous comment's values.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_comment, null);
			holder = new CommentViewHolder(this);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.comment_name);
			holder.textView = (TextView) convertView
					.findViewById(R.id.comment_text);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.comment_time);
			holder.countView = (TextView) convertView
					.findViewById(R.id.comment_count_text);
			holder.iconView = (RoundCornerView) convertView
					.findViewById(R.id.comment_singer_icon);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		AttentionComment comment = this.comments.get(position);
		String text = comment.content;
		String reviewerCount = comment.reply_count;
		activity.getContext();
		CharSequence emojiText = EmojiUtil.replaceWithEmoji(text);
		holder.textView.setText(emojiText);
		// The count shown is reply_count, not comment_count.
		holder.countView.setText(reviewerCount);
		String timeSimple = DateUtil.timeSinceString(comment.create_time);
		String nick = comment.reviewer_nick;
		holder.timeView.setText(timeSimple);
		holder.nameView.setText(nick);
		holder.iconView.loadImage(position, convertView, parent,
				comment.reviewer_icon);
		// A new listener is attached on every bind so that a recycled avatar opens the reviewer of
		// the comment now shown.
		holder.iconView.setOnClickListener(new CommentUserClickListener(this,comment));
		return convertView;
	}
}
