/*
 * Handles a later page for AccompPagingAdapter. On result 0 with a data array, it replaces the
 * adapter's songs with that page, reloads the local records, appends the page and signals
 * onDataReady.
 */
package cn.zendalia.activity;

import cn.zendalia.model.ModelHelper;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.CommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 翻页回调
 * 
 * 
 */
final class AccompPageCallback extends AjaxCallback<JSONObject> {
	final AccompPagingAdapter owner;

	AccompPageCallback(final AccompPagingAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public final void callback(final String url, final JSONObject json,
			final AjaxStatus status) {
		if (json != null && json.optInt("result", -1) == 0) {
			final JSONArray array = json.optJSONArray("data");
			if (array != null) {
				// Because this replaces rather than adds, songs holds only the latest page, and
				// loadMoreData checks that page's size.
				this.owner.songs = ModelHelper.parseAccompJson(array);
				this.owner.localInfos = CommonUtil.getLocalAccompInfoList(this.owner.activity);
				this.owner.appendLoadedData();
				this.owner.onDataReady();
			}
		}
	}
}
