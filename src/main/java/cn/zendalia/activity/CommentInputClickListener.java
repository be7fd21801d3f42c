/*
 * Opens the comment box. Guests get the login dialog instead, while logged-in users see the input
 * layout replace the new-comment button, with focus placed in the edit text.
 */
package cn.zendalia.activity;

import android.view.View;

import cn.zendalia.data.LoginManager;

final class CommentInputClickListener implements View.OnClickListener {
	CommentInputClickListener(RecordPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!LoginManager.isLoggedIn()) {
			RecordPlayActivity.showLoginDialog(activity);
			return;
		} else {
			activity.newCommentLayout.setVisibility(View.VISIBLE);
			activity.newCommentButton.setVisibility(View.GONE);
			activity.commentEditText.requestFocus();
			return;
		}
	}

	final RecordPlayActivity activity;
}
