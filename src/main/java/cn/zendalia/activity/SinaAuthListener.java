/*
 * Receives the outcome of a Sina Weibo authorization for MyLoginActivity. The Bundle overload
 * saves the token through activity.shareHolder and copies uid and access_token into
 * MyLoginActivity's statics. It then sends a bindWeibo request whose reply goes to
 * activity.loginCallback, keeping all three platform layouts disabled meanwhile. The other three
 * overloads log or show a toast where they receive an error, and re-enable the layouts so another
 * platform can be chosen.
 */
package cn.zendalia.activity;

import android.os.Bundle;
import android.widget.Toast;

import cn.zendalia.R;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ToastUtils;

final class SinaAuthListener implements com.sina.weibo.sdk.android.d {

	SinaAuthListener(MyLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(com.sina.weibo.sdk.android.i error) {
		Logger.error(this, error.getMessage());
		ToastUtils.showToast(activity.shareHolder.getErrorMessage(error),
				Toast.LENGTH_SHORT, null);
		activity.sinaLoginLayout.setEnabled(true);
		activity.tencentLoginLayout.setEnabled(true);
		activity.renrenLoginLayout.setEnabled(true);
	}

	@Override
	public final void a(com.sina.weibo.sdk.android.h error) {
		Logger.error(this, error.getMessage());
		ToastUtils.showToast("授权失败，请重试。WeiboDialogError happen", Toast.LENGTH_SHORT, null);
		activity.sinaLoginLayout.setEnabled(true);
		activity.tencentLoginLayout.setEnabled(true);
		activity.renrenLoginLayout.setEnabled(true);
	}

	@Override
	public final void a(Bundle values) {
		Logger.debug(this, "WeiboAuthListener onComplete");
		activity.shareHolder.saveToken(values);
		activity.sinaLoginLayout.setEnabled(false);
		activity.tencentLoginLayout.setEnabled(false);
		activity.renrenLoginLayout.setEnabled(false);
		MyLoginActivity.openId = values.getString("uid");
		MyLoginActivity.accessToken = values.getString("access_token");
		activity.showProgress(R.string.loging_in);
		// weiboAuthService and tokenService are read from the activity, so the code that began
		// this authorization must already have set them for this platform.
		KtvApi.bindWeibo(activity.getContext(), activity.loginCallback, MyLoginActivity.openId,
				MyLoginActivity.accessToken, MyLoginActivity.accessTokenSecret,
				activity.weiboAuthService, activity.tokenService);
	}

	@Override
	public final void a() {
		activity.sinaLoginLayout.setEnabled(true);
		activity.tencentLoginLayout.setEnabled(true);
		activity.renrenLoginLayout.setEnabled(true);
	}

	final MyLoginActivity activity;
}
