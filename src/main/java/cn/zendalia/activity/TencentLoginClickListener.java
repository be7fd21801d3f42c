/*
 * Starts a Tencent Weibo login on click. It disables the three platform layouts, records TENCENT
 * and ONEA as the platform and token service, and keeps the TencentWeiboApi instance in
 * activity.shareManager. Without a stored token it starts authorization. With one, it copies the
 * OAuth token and secret into MyLoginActivity's statics and parses the string returned by newAPI.a
 * as JSON, all within onClick. On ret 0 it sends the openid and tokens to bindWeibo, whose reply
 * goes to activity.loginCallback.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.Toast;

import cn.zendalia.R;
import cn.zendalia.service.AppVersion;
import cn.zendalia.service.KtvApi;
import cn.zendalia.service.SocialPlatform;

import com.duowan.mktv.share.TencentWeiboApi;

import org.json.JSONObject;

final class TencentLoginClickListener implements View.OnClickListener {

	TencentLoginClickListener(MyLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.pendingUsername = null;
		activity.tencentLoginLayout.setEnabled(false);
		activity.sinaLoginLayout.setEnabled(false);
		activity.renrenLoginLayout.setEnabled(false);
		activity.shareManager = TencentWeiboApi.getInstance(activity.getContext());
		activity.weiboAuthService = SocialPlatform.TENCENT;
		activity.tokenService = AppVersion.ONEA;
		boolean _isToken = activity.shareManager.loadToken();
		if (_isToken == false) {
			activity.shareManager.startAuth();
		} else {
			com.tencent.weibo.e.b oauth = activity.shareManager.getOAuth();
			MyLoginActivity.accessToken = oauth.e();
			MyLoginActivity.accessTokenSecret = oauth.f();
			com.tencent.weibo.a.d newAPI = new com.tencent.weibo.a.d("1.0");
			try {
				String _result = newAPI.a(oauth, "json");
				JSONObject object = new JSONObject(_result);
				// A reply with no ret key reads as 0 and counts as success. If data is then
				// absent, optJSONObject yields null, and the resulting NullPointerException is
				// handled by the catch below.
				if (object.optInt("ret") == 0) {
					MyLoginActivity.openId = object.optJSONObject("data")
							.optString("openid");
					if (MyLoginActivity.openId == null
							|| MyLoginActivity.accessToken == null) {
						activity.tencentLoginLayout.setEnabled(true);
						activity.sinaLoginLayout.setEnabled(true);
						activity.renrenLoginLayout.setEnabled(true);
						Toast.makeText(activity.getContext(),
								"应用程序错误:腾讯微博绑定失败", Toast.LENGTH_SHORT).show();
					} else {
						activity.showProgress(R.string.loging_in);
						KtvApi.bindWeibo(activity.getContext(),
								activity.loginCallback, MyLoginActivity.openId,
								MyLoginActivity.accessToken,
								MyLoginActivity.accessTokenSecret,
								activity.weiboAuthService, activity.tokenService);
					}
				} else {
					activity.tencentLoginLayout.setEnabled(true);
					activity.sinaLoginLayout.setEnabled(true);
					activity.renrenLoginLayout.setEnabled(true);
					Toast.makeText(activity.getContext(),
							"应用程序错误:取不到用户微博信息", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				activity.sinaLoginLayout.setEnabled(true);
				activity.tencentLoginLayout.setEnabled(true);
				activity.renrenLoginLayout.setEnabled(true);
				e.printStackTrace();
			}
		}
	}

	final MyLoginActivity activity;
}
