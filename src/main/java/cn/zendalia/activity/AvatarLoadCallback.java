/*
 * Handles the avatar request's JSON reply by loading the first entry's save_path into photoView at
 * big size, with a blank head drawable as the placeholder.
 */
package cn.zendalia.activity;

import cn.zendalia.R;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.service.ImageRatio;
import com.duowan.mktv.service.PictureSize;

import org.json.JSONArray;
import org.json.JSONObject;

final class AvatarLoadCallback extends AjaxCallback {
	AvatarLoadCallback(RecordUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void callback(String url, Object result, AjaxStatus status) {
		JSONObject json = (JSONObject) result;
		// When the request returns null, the cached reply for the same URL is used instead, and if
		// neither exists nothing is loaded.
		if (json == null)
			json = KtvApi.getCacheJSONObject(activity.getContext(), url);
		if (json != null) {
			JSONArray data = json.optJSONArray("data");
			// With a missing or empty data array the path stays empty, and images() is still
			// called with it.
			String path = "";
			if (data != null && data.length() > 0)
				path = data.optJSONObject(0).optString("save_path");
			KtvApi.images(activity.photoView, path, PictureSize.BIG,
					ImageRatio.RATIOAUTO, R.drawable.blank_head4);
		}
	}

	final RecordUploadActivity activity;
}
