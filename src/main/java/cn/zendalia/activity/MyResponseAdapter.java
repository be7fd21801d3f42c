/*
 * List adapter over AttentionComment replies for MyCommentResponseActivity. getView binds each
 * row's relative time, emoji-converted text and nick, and the avatar, falling back to a blank-head
 * drawable when there is no icon URL. The avatar carries the reviewer id as its tag and shares the
 * activity's clickListener. addComment appends and redraws, and MyResponseLoadMoreAdapter uses it
 * for later pages.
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

public final class MyResponseAdapter extends BaseAdapter {
	final MyCommentResponseActivity activity;
	private LayoutInflater inflater;
	private List<AttentionComment> comments;

	public MyResponseAdapter(MyCommentResponseActivity activity,
			Context context, List items) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		// Held by reference, so addComment grows the caller's list, which must accept adds.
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
		// Row ids are list positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResponseViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_comment_response, null);
			holder = new ResponseViewHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.comment_name);
			holder.textView = (TextView) convertView.findViewById(R.id.comment_text);
			holder.timeView = (TextView) convertView.findViewById(R.id.comment_time);
			holder.iconView = (RoundCornerView) convertView.findViewById(R.id.comment_singer_icon);
			// The listener is attached once per inflated row and shared across binds; what changes
			// per row is the tag set at the end of getView.
			holder.iconView.setOnClickListener(activity.clickListener);
			convertView.setTag(holder);
		} else {
			holder = (ResponseViewHolder) convertView.getTag();
		}

		AttentionComment comment = this.comments.get(position);

		String timeSimple = DateUtil.timeSinceString(comment.create_time);
		holder.timeView.setText(timeSimple);
		String text = comment.content;
		activity.getContext();
		CharSequence emojiText = EmojiUtil.replaceWithEmoji(text);
		holder.textView.setText(emojiText);
		String nick = comment.reviewer_nick;
		activity.getContext();
		CharSequence emojiNick = EmojiUtil.replaceWithEmoji(nick);
		holder.nameView.setText(emojiNick);
		String icon = comment.reviewer_icon;
		// A null or empty icon URL shows the placeholder drawable; any other value goes through
		// loadImage.
		if (null == icon || icon.equals("")) {
			holder.iconView.setImageResource(R.drawable.o_blank_head3);
		} else {
			holder.iconView.loadImage(position, convertView, parent, icon);
		}
		// The tag is rewritten on every bind so that a recycled avatar carries the id of the row
		// now shown; ResponseAvatarClickListener reads such a tag as a user id.
		holder.iconView.setTag(comment.reviewer_id);
		return convertView;
	}
}
