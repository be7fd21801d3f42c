/*
 * Click listener that opens PersonalHomePageActivity for the activity's reviewerId, parsed as a
 * long "UID"; when reviewerId is null nothing happens.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;

final class ResponseUserClickListener implements View.OnClickListener {
	final MyCommentResponseActivity activity;

	ResponseUserClickListener(
			MyCommentResponseActivity myCommentResponseActivity) {
		this.activity = myCommentResponseActivity;
	}

	@Override
	public void onClick(View v) {
		if (null != activity.reviewerId) {
			Intent intent = new Intent(activity, PersonalHomePageActivity.class);
			intent.putExtra("UID",
					Long.parseLong(activity.reviewerId));
			activity.startActivity(intent);
		}
	}
}
