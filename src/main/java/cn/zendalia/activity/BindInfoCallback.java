/*
 * Handles a JSON reply whose rcode field picks one of three paths, using the credentials held in
 * MyLoginActivity's static openId, accessToken and accessTokenSecret. Those statics must already
 * hold the current platform's values when the reply arrives, and the static sessionKey and
 * userInfo are written here. An rcode of 0 opens MyInitWeiboActivity with the credentials and flag
 * 0. A positive rcode takes the first bind_info entry and sends KtvApi.loginByThird, whose reply
 * goes to activity.accountCallback. Any other value clears the stored token of the platform named
 * by weiboAuthService and reports failure.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.share.RenrenApi;
import com.duowan.mktv.share.SinaWeiboApi;
import com.duowan.mktv.share.TencentWeiboApi;
import com.duowan.mktv.utils.Logger;

import cn.zendalia.service.KtvApi;
import cn.zendalia.service.SocialPlatform;

import org.json.JSONException;
import org.json.JSONObject;

final class BindInfoCallback extends AjaxCallback<JSONObject> {

	BindInfoCallback(MyLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void callback(String url, JSONObject object, AjaxStatus status) {
		KtvApi.showRequestError(status);
		Logger.verbose(this, "object in bindInfoBy3rd is " + object);
		// With no body, all three login layouts are re-enabled so the user can choose a platform
		// again.
		if (object == null) {
			Toast.makeText(activity.getContext(), "应用程序错误:服务器异常，请稍后重试",
					Toast.LENGTH_SHORT).show();
			activity.tencentLoginLayout.setEnabled(true);
			activity.sinaLoginLayout.setEnabled(true);
			activity.renrenLoginLayout.setEnabled(true);
			return;
		}
		// optString yields an empty string when rcode is missing; such a value, like any
		// non-numeric one, falls to the failure branch below.
		MyLoginActivity.sessionKey = object.optString("rcode");
		// The gathered credentials are forwarded so MyInitWeiboActivity can continue with flag 0.
		// This activity is not finished, so its layouts are re-enabled for when the user comes
		// back.
		if (MyLoginActivity.sessionKey.equals("0")) {
			activity.dismissProgress();
			Intent i = new Intent(activity, MyInitWeiboActivity.class);
			i.putExtra("uid", MyLoginActivity.openId);
			i.putExtra("access_token", MyLoginActivity.accessToken);
			i.putExtra("flag", 0);
			i.putExtra("access_token_secret", MyLoginActivity.accessTokenSecret);
			i.putExtra("oauth_version", activity.tokenService);
			i.putExtra("third_party", activity.weiboAuthService);
			activity.startActivity(i);
			activity.tencentLoginLayout.setEnabled(true);
			activity.sinaLoginLayout.setEnabled(true);
			activity.renrenLoginLayout.setEnabled(true);
		} else if (object.optInt("rcode") > 0) {
			try {
				MyLoginActivity.userInfo = object.optJSONArray("bind_info")
						.getJSONObject(0);
			} catch (JSONException e) {
				// A JSONException, for example from an empty bind_info array, re-enables the
				// layouts and stops without sending a login request.
				activity.tencentLoginLayout.setEnabled(true);
				activity.sinaLoginLayout.setEnabled(true);
				activity.renrenLoginLayout.setEnabled(true);
				e.printStackTrace();
				return;
			}
			KtvApi.loginByThird(activity.getContext(), activity.accountCallback,
					MyLoginActivity.openId, MyLoginActivity.accessToken,
					MyLoginActivity.accessTokenSecret,
					MyLoginActivity.userInfo.optString("yyuid"),
					MyLoginActivity.userInfo.optString("username"),
					activity.weiboAuthService, activity.tokenService);
		} else {
			activity.dismissProgress();
			activity.tencentLoginLayout.setEnabled(true);
			activity.sinaLoginLayout.setEnabled(true);
			activity.renrenLoginLayout.setEnabled(true);
			// A zero or negative numeric rcode, or a non-numeric one, clears the stored token or
			// session of the platform named by weiboAuthService before the failure toast.
			if (activity.weiboAuthService.equals(SocialPlatform.RENREN))
				RenrenApi.create(activity.getContext()).clearSession();
			else if (activity.weiboAuthService.equals(SocialPlatform.TENCENT))
				TencentWeiboApi.getInstance(activity.getContext()).clearToken();
			else if (activity.weiboAuthService.equals(SocialPlatform.SINA))
				SinaWeiboApi.getInstance(activity.getContext()).clearToken();
			Toast.makeText(activity.getContext(), "查询绑定关系失败", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Owning login activity; this callback updates its layouts, its progress indicator and its
	 * platform fields.
	 */
	final MyLoginActivity activity;
}
