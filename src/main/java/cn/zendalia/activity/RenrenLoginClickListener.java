/*
 * Starts a Renren login on click. It clears any pending username, disables all three platform
 * layouts, records RENREN and TWOM as the platform and token service, and keeps a RenrenApi in
 * activity.renrenApi. A stored session with a real user id goes straight to a bindWeibo request
 * answered by activity.loginCallback. Otherwise authorization starts and
 * activity.renrenAuthListener takes over.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.Toast;

import cn.zendalia.R;
import cn.zendalia.service.AppVersion;
import cn.zendalia.service.KtvApi;
import cn.zendalia.service.SocialPlatform;

import com.duowan.mktv.share.RenrenApi;
import com.duowan.mktv.utils.Logger;

final class RenrenLoginClickListener implements View.OnClickListener {

	RenrenLoginClickListener(MyLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.pendingUsername = null;
		activity.tencentLoginLayout.setEnabled(false);
		v.setEnabled(false);
		activity.sinaLoginLayout.setEnabled(false);
		activity.weiboAuthService = SocialPlatform.RENREN;
		activity.tokenService = AppVersion.TWOM;
		RenrenApi renrenApi = RenrenApi.create(activity.getContext());
		activity.renrenApi = renrenApi;
		// A user id of -1 is treated as no session, the same test RenrenAuthListener applies, so
		// authorization is requested again.
		if (renrenApi.isSessionValid() && renrenApi.getUserId() != -1) {
			MyLoginActivity.accessToken = renrenApi.getAccessToken();
			MyLoginActivity.openId = String.valueOf(renrenApi.getUserId());
			Logger.verbose(activity, "the uid is " + MyLoginActivity.openId);
			if (MyLoginActivity.openId == null
					|| MyLoginActivity.accessToken == null) {
				activity.tencentLoginLayout.setEnabled(true);
				activity.sinaLoginLayout.setEnabled(true);
				activity.renrenLoginLayout.setEnabled(true);
				Toast.makeText(activity.getContext(), "应用程序错误:绑定失败",
						Toast.LENGTH_SHORT).show();
			} else {
				activity.showProgress(R.string.loging_in);
				KtvApi.bindWeibo(activity.getContext(), activity.loginCallback, MyLoginActivity.openId,
						MyLoginActivity.accessToken, null, activity.weiboAuthService, activity.tokenService);
			}
		} else {
			renrenApi.authorize(activity, null, activity.renrenAuthListener);
		}
	}

	final MyLoginActivity activity;
}
