package com.duowan.mktv.widget;

import org.json.JSONArray;

//幻灯图片列表载入完成的监听器
public interface OnPhotoListLoadedListener {
	/**
	 * Receives the photo items the slider has loaded, one JSON object per photo.
	 */
	public abstract void onPhotoListLoaded(JSONArray photoArray);
}
