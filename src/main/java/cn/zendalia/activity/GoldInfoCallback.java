package cn.zendalia.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

/**
 * Hands the gold rules response and its result code to the activity.
 */
final class GoldInfoCallback extends AjaxCallback<JSONObject> {

	final MyGoldActivity activity;

	GoldInfoCallback(MyGoldActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void callback(String url, JSONObject response, AjaxStatus status) {
		// Only the response is checked, not the status; showGoldList is given the result code to
		// judge the reply.
		if (response != null) {
			// A missing result is passed as -1; a null response is ignored.
			MyGoldActivity.showGoldList(activity, response, response.optInt("result", -1));
		}
	}
}
