/*
 * Handles a version check response. On result 0 with a non-empty data array, it stores the first
 * entry's version code, name and release note on MainActivity and compares the code with the
 * installed one. A newer code shows the update dialog; an equal or older code shows an up-to-date
 * toast. Any other response shows nothing.
 */
package cn.zendalia.activity;

import android.widget.Toast;

import cn.zendalia.KtvApp;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.Logger;

import org.json.JSONObject;

final class VersionCheckCallback extends AjaxCallback {
	final MainActivity activity;

	VersionCheckCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void callback(String url, Object rawResponse, AjaxStatus status) {
		JSONObject response = (JSONObject) rawResponse;
		// The -1 default makes a response without a result key count as failure.
		if (response != null && response.optInt("result", -1) == 0) {
			activity.versionData = response.optJSONArray("data");
			if (activity.versionData != null && activity.versionData.length() > 0) {
				activity.newVerCode = activity.versionData.optJSONObject(0).optInt("verCode");
				activity.newVerName = activity.versionData.optJSONObject(0).optString("verName");
				activity.releaseNote = activity.versionData.optJSONObject(0).optString("releaseNote");
				int cur = KtvApi.getVerCode(KtvApp.instance);
				Logger.debug(this, "this vercode = " + cur + ", new vercode = " + activity.newVerCode);
				// Example: installed 12 and server 13 opens the dialog; server 12 shows the toast.
				if (activity.newVerCode > cur) {
					MainActivity.showUpdateDialog(activity, activity.releaseNote);
				} else {
					Toast.makeText(activity.getContext(), "您安装的已经是最新的版本喔", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
