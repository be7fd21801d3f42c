/*
 * Comment button handler: without a login it shows the login dialog. Otherwise it opens
 * MyNewCommentActivity for a result with the singer and song ids.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;

import cn.zendalia.data.LoginManager;

import com.duowan.mktv.utils.Logger;

final class MyCommentWriteClickListener implements View.OnClickListener {
	final MyCommentActivity activity;

	MyCommentWriteClickListener(MyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Logger.verbose(this, "click the comment button!!!");
		if (!LoginManager.isLoggedIn()) {
			MyCommentActivity.showLoginDialog(activity);
		} else {
			Intent intent = new Intent(activity.getContext(),
					MyNewCommentActivity.class);
			// -1 marks an unknown id; if either id is -1, nothing opens and no message is shown.
			if (activity.singerId != -1L
					&& activity.songId != -1L) {
				intent.putExtra("singerId", activity.singerId);
				intent.putExtra("songId", activity.songId);
				activity.startActivityForResult(intent, 3);
			}
		}
	}
}
