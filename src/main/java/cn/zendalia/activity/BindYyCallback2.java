package cn.zendalia.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import com.duowan.mktv.utils.Logger;

import org.json.JSONObject;

final class BindYyCallback2 extends AjaxCallback<JSONObject> {
	final TencentWeiboShareActivity activity;

	BindYyCallback2(final TencentWeiboShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void callback(final String url, final JSONObject json,
			final AjaxStatus status) {
		// The response is only logged. A null json is logged as "null".
		Logger.verbose("",
				"the return json of bindYyImplicit is " + json);
	}
}
