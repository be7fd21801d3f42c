/*
 * Silent version check: on result 0 with a non-empty data array, it stores the first entry's
 * version code, name and release note on MainActivity. It shows the update dialog only when that
 * code is higher than the installed one; every other case shows nothing.
 */
package cn.zendalia.activity;

import cn.zendalia.KtvApp;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.Logger;

import org.json.JSONObject;

final class VersionCheckNoToastCallback extends AjaxCallback {

	final MainActivity activity;

	VersionCheckNoToastCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void callback(String url, Object rawResponse,
			AjaxStatus status) {
		JSONObject response = (JSONObject) rawResponse;
		// The -1 default makes a response without a result key count as failure.
		if (response != null && response.optInt("result", -1) == 0) {
			activity.versionData = response.optJSONArray("data");
			if (activity.versionData != null
					&& activity.versionData.length() > 0) {
				activity.newVerCode = activity.versionData.optJSONObject(0)
						.optInt("verCode");
				activity.newVerName = activity.versionData.optJSONObject(0)
						.optString("verName");
				activity.releaseNote = activity.versionData.optJSONObject(0)
						.optString("releaseNote");
				int cur = KtvApi.getVerCode(KtvApp.instance);
				Logger.debug(this, "this vercode = " + cur
						+ ", new vercode = " + activity.newVerCode);
				// Only a strictly greater code opens the dialog; for example, 12 installed and 12
				// on the server stays silent.
				if (activity.newVerCode > cur) {
					MainActivity.showUpdateDialog(activity, activity.releaseNote);
				}
			}
		}
	}
}
