/*
 * Handles the unread count response for MainActivity: a success stores the message count, the
 * follow count and their sum; anything else resets the counts. Either way the display is
 * refreshed.
 */
package cn.zendalia.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

final class MainUnreadCountCallback extends AjaxCallback {
	final MainActivity activity;

	MainUnreadCountCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void callback(String url, Object rawResponse, AjaxStatus status) {
		JSONObject response = (JSONObject) rawResponse;
		// optInt gives 0 when result is absent, so such a response takes the success path; a null
		// response resets.
		if (response != null && response.optInt("result") == 0) {
			activity.tabRightCount = response.optInt("msgCount");
			activity.pendingFollowCount = response.optInt("dynamic");
			// Example: msgCount 3 and dynamic 2 give noticeCount 5; missing keys read as 0.
			activity.noticeCount = activity.tabRightCount + activity.pendingFollowCount;
		} else {
			activity.resetCounts();
		}
		activity.refreshCounts();
	}
}
