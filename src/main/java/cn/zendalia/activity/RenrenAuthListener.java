/*
 * Receives the outcome of a Renren authorization for MyLoginActivity; activity.renrenApi must
 * already be set, as RenrenLoginClickListener does before it authorizes. Only the Bundle overload
 * of a continues the login. It stores the access token in the static accessToken, saves the
 * session into renrenApi, takes the user id as openId and sends a bindWeibo request whose reply
 * goes to activity.loginCallback. The other three methods only log and re-enable the three
 * platform layouts.
 */
package cn.zendalia.activity;

import android.os.Bundle;
import android.widget.Toast;

import cn.zendalia.R;

import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ToastUtils;

final class RenrenAuthListener implements com.renren.api.connect.android.c.a_2 {

	RenrenAuthListener(MyLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(com.renren.api.connect.android.a.a_2 error) {
		Logger.verbose("", "the error of renren authorization is " + error);
		activity.tencentLoginLayout.setEnabled(true);
		activity.renrenLoginLayout.setEnabled(true);
		activity.sinaLoginLayout.setEnabled(true);
	}

	@Override
	public final void a(Bundle arg0) {
		Logger.verbose("", "the renren authorization is complete");
		MyLoginActivity.accessToken = arg0.getString("access_token");
		activity.renrenApi.saveSession(arg0);
		// A user id of -1 means the session carries no usable account, so it is cleared and the
		// buttons are turned back on.
		if (activity.renrenApi.getUserId() == -1) {
			activity.renrenApi.clearSession();
			activity.tencentLoginLayout.setEnabled(true);
			activity.renrenLoginLayout.setEnabled(true);
			activity.sinaLoginLayout.setEnabled(true);
			ToastUtils.showToast("应用程序错误：获取不到用户ID,请重试授权",
					Toast.LENGTH_SHORT, null);
			return;
		}
		// openId is the numeric user id as text, for example 12345 becomes "12345"; the token
		// secret is passed as null for this platform.
		MyLoginActivity.openId = String.valueOf(activity.renrenApi.getUserId());
		// The layouts are disabled while the bind request is pending, so no other platform can be
		// tapped meanwhile.
		activity.sinaLoginLayout.setEnabled(false);
		activity.tencentLoginLayout.setEnabled(false);
		activity.renrenLoginLayout.setEnabled(false);
		activity.showProgress(R.string.loging_in);
		KtvApi.bindWeibo(activity.getContext(), activity.loginCallback,
				MyLoginActivity.openId, MyLoginActivity.accessToken, null,
				activity.weiboAuthService, activity.tokenService);
	}

	@Override
	public final void a() {
		Logger.verbose("", "authorization has canceled when login");
		activity.tencentLoginLayout.setEnabled(true);
		activity.renrenLoginLayout.setEnabled(true);
		activity.sinaLoginLayout.setEnabled(true);
	}

	@Override
	public final void b(Bundle bundle) {
		Logger.verbose("", "authorization has canceled when authorized");
		activity.tencentLoginLayout.setEnabled(true);
		activity.renrenLoginLayout.setEnabled(true);
		activity.sinaLoginLayout.setEnabled(true);

	}

	final MyLoginActivity activity;
}
