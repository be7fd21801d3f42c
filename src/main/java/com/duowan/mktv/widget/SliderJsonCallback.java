/*
 * Handles the photo-list response. A result of 0 stores the data array on the slider, gives it to
 * the load listener, then starts the slideshow.
 */
package com.duowan.mktv.widget;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

//幻灯图片列表的回调: 保存图片列表，通知监听器，然后开始轮播
final class SliderJsonCallback extends AjaxCallback<JSONObject> {
	final SliderView view;

	SliderJsonCallback(SliderView sliderView) {
		this.view = sliderView;
	}

	@Override
	public final void callback(String url, JSONObject json, AjaxStatus status) {
		// A null body, or a result other than 0 (a missing one counts as -1), is logged, and the
		// earlier list and run state are kept.
		if (json == null || json.optInt("result", -1) != 0) {
			Logger.error(this, "photo list failed: " + url + ", json=" + json);
			return;
		}
		JSONArray data = json.optJSONArray("data");
		// Missing data becomes an empty array, so the listener gets a non-null array here.
		view.items = data != null ? data : new JSONArray();
		if (view.loadCallback != null) {
			view.loadCallback.onPhotoListLoaded(view.items);
		}
		view.start();
	}
}
