/*
 * Back handler for the comment-response screen. Unless commentOrResponse is "response", it sets
 * result code 2 and finishes; for "response" it first opens MyCommentActivity for the same singer
 * and song with a slide transition.
 */
package cn.zendalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.zendalia.KtvApp;
import cn.zendalia.R;

final class ResponseBackClickListener implements View.OnClickListener {
	final MyCommentResponseActivity activity;

	ResponseBackClickListener(MyCommentResponseActivity myCommentResponseActivity) {
		this.activity = myCommentResponseActivity;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(activity.commentOrResponse) || !activity.commentOrResponse.equals("response")) {
			activity.setResult(2);
		} else {
			Intent intent = new Intent(KtvApp.instance,
					MyCommentActivity.class);
			// singerId and songId are held as strings and parsed here, so they must be decimal
			// numbers.
			intent.putExtra("singerId",Long.parseLong(activity.singerId));
			intent.putExtra("songId", Long.parseLong(activity.songId));
			activity.getContext().startActivity(intent);
			((Activity) activity.getContext()).overridePendingTransition(
					R.anim.slide_push_right_in, R.anim.slide_push_right_out);
		}
		// Finishing runs in both branches.
		activity.finish();
	}
}
