/*
 * Avatar click listener that reads a user id string from the clicked view's tag and opens
 * PersonalHomePageActivity with it as a long "UID".
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

final class ResponseAvatarClickListener implements View.OnClickListener {
	final MyCommentResponseActivity activity;

	ResponseAvatarClickListener(MyCommentResponseActivity myCommentResponseActivity) {
		this.activity = myCommentResponseActivity;
	}

	@Override
	public void onClick(View v) {
		String uid = (String) v.getTag();
		// The tag must be a String or null; a null or empty tag opens nothing.
		if (!TextUtils.isEmpty(uid)) {
			Intent intent = new Intent(activity.getContext(),
					PersonalHomePageActivity.class);
			// A tag that is non-empty but not numeric opens nothing.
			try {
				intent.putExtra("UID", Long.parseLong(uid));
			} catch (NumberFormatException e) {
				return;
			}
			activity.getContext().startActivity(intent);
		}
	}
}
