/*
 * Network callback for the share screen that only logs the JSON body returned by the bind request
 * and changes no state on the activity.
 */
package cn.zendalia.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

import com.duowan.mktv.utils.Logger;

final class BindYyCallback extends AjaxCallback {

	final RenrenShareActivity activity;

	BindYyCallback(final RenrenShareActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Logs the JSON returned by the bind call.
	 * 
	 */
	@Override
	public final void callback(final String url, final Object object,
			final AjaxStatus statusCode) {
		// The result is cast to JSONObject before logging, so a result of another type throws
		// ClassCastException here; a null result is printed as "null".
		Logger.verbose("",
				"the return json of bindYyImplicit is "
						+ String.valueOf((JSONObject) object));
	}

}
