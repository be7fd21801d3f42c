/*
 * Handles the JSON reply to a login for the given username, first dismissing progress and making
 * the login button clickable again. A missing body or a non-zero result counts as failure;
 * otherwise the attr field picks the outcome. For attr 0 and 2, KtvApi.onLoginSuccess records the
 * returned uid and the response cookies. After that, attr 0 sets result 2, navigates and finishes,
 * while attr 2 opens MyInitWeiboActivity with flag 1 and waits for its result. For attr 1 and 3,
 * the code only shows a message and re-enables the platform layouts.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.Logger;

import org.json.JSONObject;

final class LoginCallback extends AjaxCallback<JSONObject> {

	LoginCallback(MyLoginActivity activity, String username) {
		this.activity = activity;
		this.username = username;
	}

	@Override
	public final void callback(String url, JSONObject object, AjaxStatus status) {
		Logger.verbose(this, "zoneReg = " + object);
		KtvApi.showRequestError(status);
		activity.dismissProgress();
		activity.dismissProgress();
		activity.loginButton.setClickable(true);
		// The default of -1 makes a missing result key count as failure, so a reply of {"attr":0}
		// alone is rejected.
		if (object == null || object.optInt("result", -1) != 0) {
			activity.tencentLoginLayout.setEnabled(true);
			activity.sinaLoginLayout.setEnabled(true);
			activity.renrenLoginLayout.setEnabled(true);
			Toast.makeText(activity.getContext(), "登录失败", Toast.LENGTH_SHORT)
					.show();
		} else {
			// optInt without a default returns 0 for a missing attr, so a reply of {"result":0}
			// alone takes the full login path.
			int ret = object.optInt("attr");
			if (ret == 1) {
				Toast.makeText(activity.getContext(), "自动注册歌手失败",
						Toast.LENGTH_SHORT).show();
				activity.tencentLoginLayout.setEnabled(true);
				activity.sinaLoginLayout.setEnabled(true);
				activity.renrenLoginLayout.setEnabled(true);
			} else if (ret == 2) {
				KtvApi.onLoginSuccess(activity.getHelper(), object.optString("uid"),
						username, status.getCookies());
				Logger.verbose(this, "WeiboReg return is " + object);
				Intent intent = new Intent(activity.getContext(), MyInitWeiboActivity.class);
				intent.putExtra("uid", object.optString("uid"));
				intent.putExtra("flag", 1);
				intent.putExtra("username", username);
				// Request code 1 lets this activity receive whatever result MyInitWeiboActivity
				// sets.
				activity.startActivityForResult(intent, 1);
				activity.tencentLoginLayout.setEnabled(true);
				activity.sinaLoginLayout.setEnabled(true);
				activity.renrenLoginLayout.setEnabled(true);
			} else if (ret == 3) {
				Toast.makeText(activity.getContext(), "服务器异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
				activity.tencentLoginLayout.setEnabled(true);
				activity.sinaLoginLayout.setEnabled(true);
				activity.renrenLoginLayout.setEnabled(true);
			} else if (ret == 0) {
				KtvApi.onLoginSuccess(activity.getHelper(), object.optString("uid"),
						username, status.getCookies());
				// Result code 2 is set before finish so the caller receives it.
				activity.setResult(2);
				activity.navigateBySource();
				activity.finish();
			}
		}
	}

	final MyLoginActivity activity;
	private final String username;
}
