package cn.zendalia.activity;

import cn.zendalia.R;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.service.ImageRatio;
import com.duowan.mktv.service.PictureSize;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the avatar image, using the cached response when the live one is null.
 */
final class AvatarLoadCallback extends AjaxCallback {
	AvatarLoadCallback(RecordUploadActivity recorduploadactivity) {
		activity = recorduploadactivity;
	}

	@Override
	public final void callback(String s, Object obj, AjaxStatus ajaxstatus) {
		JSONObject jsonobject = (JSONObject) obj;
		if (jsonobject == null)
			jsonobject = KtvApi.getCacheJSONObject(activity.getContext(), s);
		if (jsonobject != null) {
			JSONArray jsonarray = jsonobject.optJSONArray("data");
			// Without entries an empty path is passed, so the blank_head4 placeholder is shown.
			String s1 = "";
			if (jsonarray != null && jsonarray.length() > 0)
				s1 = jsonarray.optJSONObject(0).optString("save_path");
			KtvApi.images(activity.photoView, s1, PictureSize.BIG,
					ImageRatio.RATIOAUTO, R.drawable.blank_head4);
		}
	}

	final RecordUploadActivity activity;
}
