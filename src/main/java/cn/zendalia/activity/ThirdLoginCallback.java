/*
 * Handles the server reply to a third-party account login. A null reply, or any code other than 1,
 * hides progress, re-enables the Tencent, Sina and Renren buttons and shows a toast chosen by the
 * rcode. Code 1 instead stores the response cookies for the username taken from
 * MyLoginActivity.userInfo and calls userLogined. For the expired-token, locked-account and
 * platform-fault codes, the saved credentials of the platform in weiboAuthService are also
 * cleared.
 */
package cn.zendalia.activity;

import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.share.RenrenApi;
import com.duowan.mktv.share.SinaWeiboApi;
import com.duowan.mktv.share.TencentWeiboApi;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.NumberParser;

import cn.zendalia.data.LoginManager;
import cn.zendalia.service.KtvApi;
import cn.zendalia.service.SocialPlatform;

import org.json.JSONObject;

/**
 * Bound to the login activity whose progress dialog, three platform buttons and static login
 * fields it reads and updates.
 */
final class ThirdLoginCallback extends AjaxCallback<JSONObject> {
	final MyLoginActivity activity;

	ThirdLoginCallback(MyLoginActivity myLoginActivity) {
		activity = myLoginActivity;
	}

	@Override
	public final void callback(String url, JSONObject jo, AjaxStatus status) {
		KtvApi.showRequestError(status);
		if (jo == null) { // NOT json
			// A null reply means no usable JSON arrived; the buttons are re-enabled so a platform
			// can be tried again.
			Toast.makeText(activity.getContext(), "应用程序错误:通过第三方帐号登录失败", Toast.LENGTH_SHORT).show();
			activity.dismissProgress();
			activity.tencentLoginLayout.setEnabled(true);
			activity.sinaLoginLayout.setEnabled(true);
			activity.renrenLoginLayout.setEnabled(true);
		} else {
			Logger.verbose("", "the return json of loginByThird is " + jo.toString());
			// The raw rcode string is kept in the static sessionKey field shared through
			// MyLoginActivity.
			MyLoginActivity.sessionKey = jo.optString("rcode");
			// A missing or non-numeric code parses as -1 and takes the generic failure branch below.
			int code = NumberParser.parseInt(MyLoginActivity.sessionKey);
			if (code == 1) {
				// The username comes from MyLoginActivity.userInfo, not from this reply, so
				// userInfo must be set before the bind request returns.
				String username = MyLoginActivity.userInfo
						.optString("username");
				// Cookies are saved before userLogined, matching the password login path.
				LoginManager.updateLoginCookies(activity.getHelper(),
						username, status.getCookies());
				activity.userLogined(username);
			} else if (code == -10001) {
				Toast.makeText(activity.getContext(), "请求失败，缺少参数", Toast.LENGTH_SHORT).show();
				activity.dismissProgress();
				activity.tencentLoginLayout.setEnabled(true);
				activity.sinaLoginLayout.setEnabled(true);
				activity.renrenLoginLayout.setEnabled(true);
			} else if (code == -20302) {
				// Toast duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(activity.getContext(), "access_token过期,请重新授权",
						0).show();
				activity.dismissProgress();
				activity.tencentLoginLayout.setEnabled(true);
				activity.sinaLoginLayout.setEnabled(true);
				activity.renrenLoginLayout.setEnabled(true);
				// equals is called on weiboAuthService, so it must be non-null here;
				// SinaLoginClickListener sets it to SINA before its request.
				if (activity.weiboAuthService
						.equals(SocialPlatform.RENREN)) {
					// For Renren the session is cleared; Tencent and Sina clear their token
					// instead.
					RenrenApi r = RenrenApi.create(activity.getContext());
					r.clearSession();
				} else if (activity.weiboAuthService
						.equals(SocialPlatform.TENCENT)) {
					final TencentWeiboApi wbApi = TencentWeiboApi.getInstance(activity.getContext());
					wbApi.clearToken();
				} else if (activity.weiboAuthService
						.equals(SocialPlatform.SINA)) {
					final SinaWeiboApi wbApi = SinaWeiboApi.getInstance(activity.getContext());
					wbApi.clearToken();
				}
			} else if (code == -20301) {
				Toast.makeText(activity.getContext(), "access_token与uid不匹配", Toast.LENGTH_SHORT)
						.show();
				activity.dismissProgress();
				activity.tencentLoginLayout.setEnabled(true);
				activity.sinaLoginLayout.setEnabled(true);
				activity.renrenLoginLayout.setEnabled(true);
			} else if (code == -20005) {
				Toast.makeText(activity.getContext(), "还不存在绑定关系", Toast.LENGTH_SHORT).show();
				activity.dismissProgress();
				activity.tencentLoginLayout.setEnabled(true);
				activity.sinaLoginLayout.setEnabled(true);
				activity.renrenLoginLayout.setEnabled(true);
			} else if (code == -10002) {
				Toast.makeText(activity.getContext(), "访问过于频繁，请稍后重试", Toast.LENGTH_SHORT)
						.show();
				activity.dismissProgress();
				activity.tencentLoginLayout.setEnabled(true);
				activity.sinaLoginLayout.setEnabled(true);
				activity.renrenLoginLayout.setEnabled(true);
			} else if (code == -10003) {
				Toast.makeText(activity.getContext(), "您的IP地址非法", Toast.LENGTH_SHORT).show();
				activity.dismissProgress();
				activity.tencentLoginLayout.setEnabled(true);
				activity.sinaLoginLayout.setEnabled(true);
				activity.renrenLoginLayout.setEnabled(true);
			} else if (code == -10002) {
				Toast.makeText(activity.getContext(), "访问过于频繁，请稍后重试", Toast.LENGTH_SHORT)
						.show();
				activity.dismissProgress();
				activity.tencentLoginLayout.setEnabled(true);
				activity.sinaLoginLayout.setEnabled(true);
				activity.renrenLoginLayout.setEnabled(true);
			} else if (code == -20303) {
				activity.dismissProgress();
				activity.tencentLoginLayout.setEnabled(true);
				activity.sinaLoginLayout.setEnabled(true);
				activity.renrenLoginLayout.setEnabled(true);
				// If weiboAuthService matches none of the three platforms, no toast is shown for
				// this code.
				if (activity.weiboAuthService
						.equals(SocialPlatform.RENREN)) {
					Toast.makeText(activity.getContext(),
							"您的人人账号被腾讯官方封锁，请在人人解锁后重新登录", Toast.LENGTH_SHORT).show();
					RenrenApi r = RenrenApi.create(activity.getContext());
					r.clearSession();
				} else if (activity.weiboAuthService
						.equals(SocialPlatform.TENCENT)) {
					Toast.makeText(activity.getContext(),
							"您的腾讯账号被腾讯官方封锁，请在腾讯解锁后重新登录", Toast.LENGTH_SHORT).show();
					final TencentWeiboApi wbApi = TencentWeiboApi.getInstance(activity.getContext());
					wbApi.clearToken();
				} else if (activity.weiboAuthService
						.equals(SocialPlatform.SINA)) {
					Toast.makeText(activity.getContext(),
							"您的新浪账号被新浪官方封锁，请在新浪解锁后重新登录", Toast.LENGTH_SHORT).show();
					final SinaWeiboApi wbApi = SinaWeiboApi.getInstance(activity.getContext());
					wbApi.clearToken();
				}
			} else if (code == -20304) {
				activity.dismissProgress();
				activity.tencentLoginLayout.setEnabled(true);
				activity.sinaLoginLayout.setEnabled(true);
				activity.renrenLoginLayout.setEnabled(true);
				if (activity.weiboAuthService
						.equals(SocialPlatform.RENREN)) {
					Toast.makeText(activity.getContext(), "人人系统故障，请稍后重试", Toast.LENGTH_SHORT)
							.show();
					RenrenApi r = RenrenApi.create(activity.getContext());
					r.clearSession();
				} else if (activity.weiboAuthService
						.equals(SocialPlatform.TENCENT)) {
					Toast.makeText(activity.getContext(), "腾讯微博系统故障，请稍后重试",
							Toast.LENGTH_SHORT).show();
					final TencentWeiboApi wbApi = TencentWeiboApi.getInstance(activity.getContext());
					wbApi.clearToken();
				} else if (activity.weiboAuthService
						.equals(SocialPlatform.SINA)) {
					Toast.makeText(activity.getContext(), "新浪微博系统故障，请稍后重试",
							Toast.LENGTH_SHORT).show();
					final SinaWeiboApi wbApi = SinaWeiboApi.getInstance(activity.getContext());
					wbApi.clearToken();
				}
			} else {
				Toast.makeText(activity.getContext(), "请求失败，请重试", Toast.LENGTH_SHORT).show();
				activity.dismissProgress();
				activity.tencentLoginLayout.setEnabled(true);
				activity.sinaLoginLayout.setEnabled(true);
				activity.renrenLoginLayout.setEnabled(true);
			}
		}
	}
}
