/*
 * Validates and sends a new comment. The login dialog is offered if needed, and only a logged-in
 * user whose trimmed text is 1 to 140 characters reaches KtvApi.addComment, which reports to the
 * activity's commentCallback.
 */
package cn.zendalia.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.zendalia.data.LoginManager;
import cn.zendalia.service.KtvApi;

final class PostCommentClickListener implements View.OnClickListener {
	final MyNewCommentActivity activity;

	PostCommentClickListener(MyNewCommentActivity myNewCommentActivity) {
		activity = myNewCommentActivity;
	}

	@Override
	public final void onClick(View v) {
		MyNewCommentActivity.showLoginDialogIfNeeded(activity);
		activity.hideKeyboard();
		// Without a login only the dialog shows; nothing is sent.
		if (!LoginManager.isLoggedIn()) {
			return;
		}
		String commentContent = activity.commentInput.getText()
				.toString().trim();
		if (TextUtils.isEmpty(commentContent)) {
			Toast.makeText(activity.getContext(), "请输入评论内容",
					Toast.LENGTH_SHORT).show();
		} else {
			// length counts UTF-16 chars, so 141 characters are rejected while exactly 140 are
			// sent.
			if ((commentContent != null)
					&& (commentContent.length() > 140)) {
				Toast.makeText(activity.getContext(),
						"您输入的内容已经超过140个字", Toast.LENGTH_SHORT).show();
			} else {
				// Disabled here so a second tap cannot send the comment twice while the request is
				// pending.
				activity.rightText.setEnabled(false);
				KtvApi.addComment(activity.getContext(),
						activity.commentCallback,
						String.valueOf(MyNewCommentActivity.singerId),
						commentContent,
						String.valueOf(MyNewCommentActivity.songId), null,
						activity.progressBar);
			}
		}
	}
}
