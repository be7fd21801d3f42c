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

/**
 * List adapter for comment rows; it reads the comment objects from the list it holds.
 */
public final class CommentListAdapter extends BaseAdapter {
	public CommentListAdapter(RecordPlayActivity recordplayactivity,
			Context context, List list) {
		activity = recordplayactivity;
		// The empty list is replaced straight away by the list passed in, so both share the
		// caller's list.
		comments = new ArrayList();
		inflater = LayoutInflater.from(context);
		comments = list;
	}

	/**
	 * Appends at the end and refreshes the list view; the list passed in must be modifiable.
	 */
	public final void addComment(AttentionComment attentioncomment) {
		comments.add(attentioncomment);
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return comments.size();
	}

	@Override
	public final Object getItem(int i) {
		return comments.get(i);
	}

	@Override
	public final long getItemId(int i) {
		// The ID is the row position, so it changes when rows move.
		return (long) i;
	}

	/**
	 * Each getter casts the element to AttentionComment and throws if the index is out of range.
	 */
	public final String getReviewerId(int i) {
		return ((AttentionComment) comments.get(i)).reviewer_id;
	}

	public final String getCommentId(int i) {
		return ((AttentionComment) comments.get(i)).comment_id;
	}

	public final String getCreateTime(int i) {
		return ((AttentionComment) comments.get(i)).create_time;
	}

	public final String getCommentCount(int i) {
		return ((AttentionComment) comments.get(i)).comment_count;
	}

	public final String getContent(int i) {
		return ((AttentionComment) comments.get(i)).content;
	}

	public final String getReviewerIcon(int i) {
		return ((AttentionComment) comments.get(i)).reviewer_icon;
	}

	public final String getReviewerNick(int i) {
		return ((AttentionComment) comments.get(i)).reviewer_nick;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		CommentViewHolder2 commentviewholder2;
		if (view == null) {
			view = inflater.inflate(R.layout.item_comment, null);
			commentviewholder2 = new CommentViewHolder2(this, (byte) 0);
			commentviewholder2.nameView = (TextView) view
					.findViewById(R.id.comment_name);
			commentviewholder2.contentView = (TextView) view
					.findViewById(R.id.comment_text);
			commentviewholder2.timeView = (TextView) view
					.findViewById(R.id.comment_time);
			commentviewholder2.countView = (TextView) view
					.findViewById(R.id.comment_count_text);
			commentviewholder2.iconView = (RoundCornerView) view
					.findViewById(R.id.comment_singer_icon);
			view.setTag(commentviewholder2);
		} else {
			commentviewholder2 = (CommentViewHolder2) view.getTag();
		}
		AttentionComment attentioncomment = (AttentionComment) comments.get(i);
		String s = attentioncomment.content;
		// The count view shows reply_count, not the comment_count that getCommentCount returns.
		String s1 = attentioncomment.reply_count;
		activity.getApplicationContext();
		CharSequence charsequence = EmojiUtil.replaceWithEmoji(s);
		commentviewholder2.contentView.setText(charsequence);
		commentviewholder2.countView.setText(s1);
		String s2 = DateUtil.timeSinceString(attentioncomment.create_time);
		String s3 = attentioncomment.reviewer_nick;
		commentviewholder2.timeView.setText(s2);
		commentviewholder2.nameView.setText(s3);
		// Tagging the icon with the comment ID lets a reused row tell which image belongs to it.
		commentviewholder2.iconView.setTag(attentioncomment.comment_id);
		commentviewholder2.iconView.loadImage(i, view, viewgroup,
				attentioncomment.reviewer_icon);
		// A new listener is made on every bind, so a reused row always opens the profile of its
		// current comment.
		commentviewholder2.iconView
				.setOnClickListener(new CommentAvatarClickListener(this,
						attentioncomment));
		return view;
	}

	final RecordPlayActivity activity;
	private List comments;
	private LayoutInflater inflater;
}
