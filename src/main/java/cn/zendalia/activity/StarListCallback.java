/*
 * Handles the star list response. The indicator is hidden whatever the outcome, and a body with
 * result 0 and a data array is parsed into starList and passed to onStarsLoaded.
 */
package cn.zendalia.activity;

import android.view.View;

import cn.zendalia.model.ModelHelper;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取明星列表回调
 * 
 */
final class StarListCallback extends AjaxCallback<JSONObject> {

	final StarListActivity activity;

	StarListCallback(final StarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void callback(final String url, final JSONObject json,
			final AjaxStatus status) {
		activity.loadingIndicator.setVisibility(View.GONE);
		if (json != null && json.optInt("result", -1) == 0) {
			final JSONArray array = json.optJSONArray("data");
			if (array != null) {
				// StarListItemClickListener indexes this list by row position.
				activity.starList = ModelHelper.parseStarJson(array);
				StarListActivity.onStarsLoaded(activity, activity.starList);
			}
		}
	}
}
