package cn.zendalia.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

/**
 * Hands the title list response and its result code to the activity, which shows the selected title.
 */
final class MyAchievementRankCallback extends AjaxCallback {

	final MyAchievementActivity activity;

	MyAchievementRankCallback(MyAchievementActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void callback(String url, Object rawResponse, AjaxStatus status) {
		JSONObject response = (JSONObject)rawResponse;
		if(response!=null){
			// A missing result is passed as -1; a null response is ignored.
			MyAchievementActivity.showTitle(activity, response.optInt("result", -1), response);
		}
	}
}
