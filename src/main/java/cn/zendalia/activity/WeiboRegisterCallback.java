/*
 * Handles the reply to a bindYy request that WeiboRegisterClickListener sends for the entered
 * account name. A missing body or a non-zero result clears activity.active, hides the loading
 * indicator, re-enables the right button and shows a failure toast. Otherwise attr decides the
 * outcome. For attr 0 the login is recorded and MainActivity opens; for attr 2 the login is
 * recorded and the username is passed to activity.onYyRegReturn. For attr 1 and 3 the button is
 * restored, and attr 3 also shows a server-error message.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.Logger;

import org.json.JSONObject;

final class WeiboRegisterCallback extends AjaxCallback<JSONObject> {

	WeiboRegisterCallback(MyInitWeiboActivity activity, String username) {
		this.activity = activity;
		this.username = username;
	}

	@Override
	public final void callback(String url, JSONObject object, AjaxStatus status) {
		Logger.verbose("", "the return json of weiboReg is " + object);
		if (object == null || object.optInt("result", -1) != 0) {
			activity.active = false;
			activity.loadingIndicator.setVisibility(View.GONE);
			activity.rightTextView.setEnabled(true);
			Toast.makeText(activity.getContext(), "社区验证失败", Toast.LENGTH_SHORT)
					.show();
		} else {
			// A missing attr reads as 0, so a reply of {"result":0} alone records the login and
			// opens MainActivity.
			int ret = object.optInt("attr");
			if (ret == 1) {
				activity.rightTextView.setEnabled(true);
				activity.loadingIndicator.setVisibility(View.GONE);
			} else if (ret == 2) {
				KtvApi.onLoginSuccess(activity.getHelper(),
						object.optString("uid"), username, status.getCookies());
				activity.onYyRegReturn(username);
			} else if (ret == 3) {
				activity.loadingIndicator.setVisibility(View.GONE);
				activity.rightTextView.setEnabled(true);
				Toast.makeText(activity.getContext(), "服务器异常，请稍后再试",
						Toast.LENGTH_SHORT).show();
			} else if (ret == 0) {
				KtvApi.onLoginSuccess(activity.getHelper(),
						object.optString("uid"), username, status.getCookies());
				activity.loadingIndicator.setVisibility(View.GONE);
				activity.rightTextView.setEnabled(true);
				Intent intent = new Intent(activity.getContext(),
						MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}

	final MyInitWeiboActivity activity;
	private final String username;
}
