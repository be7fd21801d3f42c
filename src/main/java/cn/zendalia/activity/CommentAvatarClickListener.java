package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;

import cn.zendalia.model.AttentionComment;

import com.duowan.mktv.utils.Logger;

/**
 * Opens the reviewer's profile page from a comment avatar.
 */
final class CommentAvatarClickListener implements View.OnClickListener {
	CommentAvatarClickListener(CommentListAdapter commentlistadapter,
			AttentionComment attentioncomment) {
		adapter = commentlistadapter;
		comment = attentioncomment;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(adapter.activity.getContext(),
				PersonalHomePageActivity.class);
		long l;
		try {
			// Nothing opens for the ID -1 or for an ID that is not a number.
			l = Long.parseLong(comment.reviewer_id);
			if (l == -1L)
				return;
		} catch (NumberFormatException numberformatexception) {
			Logger.error(this, "NumberFormatException happens in MyCommentResponse");
			return;
		}
		// The UID extra is a long, so the target page must read it with getLongExtra.
		intent.putExtra("UID", l);
		adapter.activity.getContext().startActivity(intent);
	}

	final CommentListAdapter adapter;
	private final AttentionComment comment;
}
