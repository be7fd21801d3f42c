/*
 * Opens PersonalHomePageActivity for the reviewer of one comment when its avatar is tapped, and
 * passes the reviewer id as the long "UID" extra.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;

import cn.zendalia.model.AttentionComment;

import com.duowan.mktv.utils.Logger;

final class CommentAvatarClickListener implements View.OnClickListener {
	CommentAvatarClickListener(CommentListAdapter adapter,
			AttentionComment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(adapter.activity.getContext(),
				PersonalHomePageActivity.class);
		long uid;
		// A reviewer id of -1, or one that is null or not numeric (both make parseLong throw
		// NumberFormatException), ends the click without starting anything.
		try {
			uid = Long.parseLong(comment.reviewer_id);
			if (uid == -1L)
				return;
		} catch (NumberFormatException e) {
			Logger.error(this, "NumberFormatException happens in MyCommentResponse");
			return;
		}
		intent.putExtra("UID", uid);
		adapter.activity.getContext().startActivity(intent);
	}

	final CommentListAdapter adapter;
	private final AttentionComment comment;
}
