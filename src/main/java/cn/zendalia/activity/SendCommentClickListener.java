/*
 * Checks and sends a new comment. Guests get the login dialog, and empty text or text over 140
 * characters gets a toast. Otherwise the send button is disabled and KtvApi.addComment posts the
 * text for the static singerId and songId, with activity.userInfoCallback and progressBar passed
 * along.
 */
package cn.zendalia.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.zendalia.data.LoginManager;
import cn.zendalia.service.KtvApi;

final class SendCommentClickListener implements View.OnClickListener {
	SendCommentClickListener(RecordPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (LoginManager.isLoggedIn()) {
			String comment = activity.commentEditText.getEditableText().toString();
			if (TextUtils.isEmpty(comment)) {
				Toast.makeText(activity.getContext(), "\u8BF7\u8F93\u5165\u8BC4\u8BBA\u5185\u5BB9", Toast.LENGTH_SHORT)
						.show();
			} else if (comment != null && comment.length() > 140) {
				Toast.makeText(activity.getContext(), "\u60A8\u8F93\u5165\u7684\u5185\u5BB9\u5DF2\u7ECF\u8D85\u8FC7140\u4E2A\u5B57",
						Toast.LENGTH_SHORT).show();
			} else {
				// Disabling the button blocks repeat taps while the request is pending.
				activity.sendCommentButton.setEnabled(false);
				KtvApi.addComment(activity.getContext(), activity.userInfoCallback,
						String.valueOf(RecordPlayActivity.singerId), comment, String.valueOf(RecordPlayActivity.songId),
						null, activity.progressBar);
			}
		} else {
			RecordPlayActivity.showLoginDialog(activity);
		}
	}

	final RecordPlayActivity activity;
}
