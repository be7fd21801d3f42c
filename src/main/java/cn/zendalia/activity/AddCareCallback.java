/*
 * Handles the reply to an add-care request. Any request error is reported first. A parsed JSON
 * body then has its result code, defaulting to -1 when absent, checked for an invalid login and
 * passed to the owning activity.
 */
package cn.zendalia.activity;

import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

final class AddCareCallback extends AjaxCallback {

	final CareToggleListener owner;

	AddCareCallback(CareToggleListener owner) {
		this.owner = owner;
	}

	@Override
	public void callback(String url, Object json, AjaxStatus status) {
		final JSONObject root = (JSONObject) json;
		KtvApi.showRequestError(status);
		if (root != null) {
			KtvApi.handleLoginInvalid(this.owner.activity.getHelper(),
					root.optInt("result", -1));
			this.owner.activity.onAddCareResponse(root.optInt("result", -1));
		}
	}
}
