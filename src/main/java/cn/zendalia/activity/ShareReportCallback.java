/*
 * Callback for reporting the Renren account; the reply, including a null one, is only written to
 * the verbose log, and the user sees nothing.
 */
package cn.zendalia.activity;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import com.duowan.mktv.utils.Logger;

import org.json.JSONObject;

/**
 * 人人网授权后把人人账号告诉服务器的回复：只记日志
 */
final class ShareReportCallback extends AjaxCallback<JSONObject> {
	final RenrenShareActivity activity;

	ShareReportCallback(final RenrenShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void callback(final String url, final JSONObject json,
			final AjaxStatus status) {
		Logger.verbose("", "the return json of renren share report is " + json);
	}
}
