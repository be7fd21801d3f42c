/*
 * Starts a login through a Sina Weibo account. All three third-party buttons are disabled, and the
 * Sina API plus its platform and token settings are stored on the activity. If the account is not
 * yet authorised, the auth handler is given sinaAuthListener; otherwise the stored uid and token
 * are sent to KtvApi.bindWeibo with the activity's loginCallback.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.Toast;

import cn.zendalia.R;
import cn.zendalia.service.AppVersion;
import cn.zendalia.service.KtvApi;
import cn.zendalia.service.SocialPlatform;

import com.duowan.mktv.share.SinaWeiboApi;

final class SinaLoginClickListener implements View.OnClickListener {
	final MyLoginActivity activity;

	SinaLoginClickListener(MyLoginActivity myLoginActivity) {
		activity = myLoginActivity;
	}

	@Override
	public final void onClick(View v) {
		// Cleared so a name from the password login is not carried into this login.
		activity.pendingUsername = null;

		activity.sinaLoginLayout.setEnabled(false);
		activity.tencentLoginLayout.setEnabled(false);
		activity.renrenLoginLayout.setEnabled(false);

		final SinaWeiboApi sinaWeiboApi = SinaWeiboApi
				.getInstance(activity);
		activity.shareHolder = sinaWeiboApi;
		activity.weiboAuthService = SocialPlatform.SINA;
		activity.tokenService = AppVersion.TWO;

		if (!sinaWeiboApi.isAuthorized()) {
			// The three buttons are re-enabled straight after the handler is given
			// sinaAuthListener.
			SinaWeiboApi.authHandler.a(activity.sinaAuthListener);
			activity.sinaLoginLayout.setEnabled(true);
			activity.tencentLoginLayout.setEnabled(true);
			activity.renrenLoginLayout.setEnabled(true);
		} else {
			MyLoginActivity.openId = activity.shareHolder.getUid();
			MyLoginActivity.accessToken = activity.shareHolder
					.getToken();
			// Without both a uid and a token the bind request is not sent, and the buttons are
			// restored.
			if (MyLoginActivity.openId == null
					|| MyLoginActivity.accessToken == null) {
				activity.tencentLoginLayout.setEnabled(true);
				activity.sinaLoginLayout.setEnabled(true);
				activity.renrenLoginLayout.setEnabled(true);
				Toast.makeText(activity.getContext(),
						"应用程序错误:新浪微博绑定失败", Toast.LENGTH_SHORT).show();
				return;
			}
			activity.showProgress(R.string.loging_in);
			KtvApi.bindWeibo(activity.getContext(),
					activity.loginCallback, MyLoginActivity.openId,
					MyLoginActivity.accessToken,
					MyLoginActivity.accessTokenSecret,
					activity.weiboAuthService, activity.tokenService);
		}
	}
}
