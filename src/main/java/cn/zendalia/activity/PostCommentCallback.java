/*
 * Handles the server reply to posting a comment, re-enabling the send control first in every case.
 * A result field of 0 shows a success toast, sets RESULT_FIRST_USER and finishes the activity. Any
 * other value, or a null reply, shows a failure toast and hides the soft keyboard, leaving the
 * activity open so the comment can be sent again.
 */
package cn.zendalia.activity;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

final class PostCommentCallback extends AjaxCallback<JSONObject> {
	final MyNewCommentActivity activity;

	PostCommentCallback(MyNewCommentActivity myNewCommentActivity) {
		activity = myNewCommentActivity;
	}

	@Override
	public final void callback(String url, JSONObject result,
			AjaxStatus status) {
		activity.rightText.setEnabled(true);
		if (result != null) {
			// optInt returns 0 when result is missing or not a number, so a reply without that
			// field counts as success.
			int flag = result.optInt("result");
			if (flag == 0) {
				// 发表成功
				Toast.makeText(activity.getContext(), "发表评论成功", Toast.LENGTH_SHORT)
						.show();
				activity.setResult(Activity.RESULT_FIRST_USER);
				activity.finish();
			} else {
				Toast.makeText(activity.getContext(), "发表评论失败",
						Toast.LENGTH_SHORT).show();
				final InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						activity.rightText.getWindowToken(), 0);
			}
		} else {
			Toast.makeText(activity.getContext(), "发表评论失败",
					Toast.LENGTH_SHORT).show();
			final InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.rightText.getWindowToken(),
					0);
		}
	}
}
