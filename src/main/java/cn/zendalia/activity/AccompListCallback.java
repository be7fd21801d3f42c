/*
 * Handles the first page of a star's songs. Any request error is reported and the loading
 * indicator is hidden; then a body with result 0 and a data array is parsed, stored as the
 * activity's accompList and shown.
 */
package cn.zendalia.activity;

import android.view.View;

import cn.zendalia.model.ModelHelper;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取伴奏列表回调
 * 
 */
final class AccompListCallback extends AjaxCallback<JSONObject> {
	final StarMusicListActivity activity;

	AccompListCallback(final StarMusicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void callback(final String url, final JSONObject json,
			final AjaxStatus status) {
		KtvApi.showRequestError(status);

		activity.loadingIndicator.setVisibility(View.GONE);

		if (json == null || json.optInt("result", -1) != 0) {
			return;
		}

		final JSONArray array = json.optJSONArray("data");
		if (array != null) {
			// AccompPagingAdapter reads this list's size to decide whether a second page exists.
			activity.accompList = ModelHelper.parseAccompJson(array);

			StarMusicListActivity.showAccompList(activity, activity.accompList);
		}
	}
}
