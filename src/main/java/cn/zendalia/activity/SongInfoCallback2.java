/*
 * Applies song info from the server to the activity. When the request returns nothing it falls
 * back to the cached reply for the same url; if neither exists, the activity is left unchanged.
 */
package cn.zendalia.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

import cn.zendalia.service.KtvApi;

final class SongInfoCallback2 extends AjaxCallback {
    final VocalPerformanceActivity activity;

    SongInfoCallback2(VocalPerformanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void callback(String url, Object data, AjaxStatus status) {
      JSONObject json = (JSONObject) data;
      if (json == null)
        json = KtvApi.getCacheJSONObject(activity.getContext(), url);
      if (json != null)
    	  VocalPerformanceActivity.applySongInfo(this.activity, json);
    }
  }
