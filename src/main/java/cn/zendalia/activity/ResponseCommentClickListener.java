/*
 * Comment button handler: a signed-out user gets the login dialog, while a signed-in user opens
 * MyResponseActivity for a result, passing the singer, reviewer, song and comment ids unchanged.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;

import cn.zendalia.data.LoginManager;

import com.duowan.mktv.utils.Logger;

final class ResponseCommentClickListener implements View.OnClickListener {
	final MyCommentResponseActivity activity;

	ResponseCommentClickListener(
			MyCommentResponseActivity myCommentResponseActivity) {
		this.activity = myCommentResponseActivity;
	}

	@Override
	public void onClick(View v) {
		Logger.verbose(this, "click the comment button!!!");
		if (!LoginManager.isLoggedIn()) {
			MyCommentResponseActivity.showLoginDialog(activity);
		} else {
			Intent intent = new Intent(activity.getContext(),
					MyResponseActivity.class);
			intent.putExtra("singerId", activity.singerId);
			intent.putExtra("reviewerId", activity.reviewerId);
			intent.putExtra("songId", activity.songId);
			intent.putExtra("commentId", activity.commentId);
			// Request code 3 identifies this launch when its result comes back to the activity.
			activity.startActivityForResult(intent, 3);
		}
	}
}
