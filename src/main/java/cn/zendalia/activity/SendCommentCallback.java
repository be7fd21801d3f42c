/*
 * Handles the reply to posting a comment. The send button is re-enabled in every case. On result 0
 * it shows a success toast, sets needsCommentLoad, reloads the list, hides the keyboard, clears
 * the input and increments the comment count view. Otherwise, a null reply included, it shows a
 * failure toast and hides the keyboard while keeping the typed text.
 */
package cn.zendalia.activity;

import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.TextNumberUtils;

import org.json.JSONObject;

final class SendCommentCallback extends AjaxCallback {
	SendCommentCallback(RecordPlayActivity recordplayactivity) {
		activity = recordplayactivity;
	}

	@Override
	public final void callback(String url, Object object, AjaxStatus ajaxstatus) {
		JSONObject jsonobject = (JSONObject) object;
		activity.sendCommentButton.setEnabled(true);
		if (jsonobject != null
				&& jsonobject.optInt("result") == 0) {
			Toast.makeText(activity.getContext(), "\u53D1\u8868\u8BC4\u8BBA\u6210\u529F", Toast.LENGTH_SHORT).show();
			activity.needsCommentLoad = true;
			activity.loadCommentList();
			((InputMethodManager) activity.getSystemService("input_method"))
					.hideSoftInputFromWindow(activity.commentEditText.getWindowToken(),
							0);
			activity.commentEditText.setText("");
			TextNumberUtils.increase(activity.commentCount);
		} else {
			Toast.makeText(activity.getContext(), "\u53D1\u8868\u8BC4\u8BBA\u5931\u8D25", Toast.LENGTH_SHORT).show();
			((InputMethodManager) activity.getSystemService("input_method"))
					.hideSoftInputFromWindow(activity.commentEditText.getWindowToken(),
							0);
		}
	}

	final RecordPlayActivity activity;
}
