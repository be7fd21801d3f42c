/*
 * Authorization listener for the Sina Weibo share screen. The Bundle callback saves the returned
 * token and, once the share manager reports it is authorized, posts the text with or without the
 * picture. Otherwise it rebuilds the share manager and passes itself back to SinaWeiboApi.sinaApi.
 * The other callbacks reset the screen's loading state; the two error callbacks log the error,
 * show a toast and close the screen.
 */
package cn.zendalia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.zendalia.KtvApp;
import cn.zendalia.R;

import com.duowan.mktv.share.SinaWeiboApi;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ToastUtils;

final class SinaAuthListener2 implements com.sina.weibo.sdk.android.d {

	final SinaWeiboShareActivity activity;

	SinaAuthListener2(final SinaWeiboShareActivity activity) {
		this.activity = activity;
	}

	/**
	 * Hides the loading view, re-enables the send button and recreates the
	 * share manager.
	 * 
	 */
	@Override
	public final void a() {
		this.activity.loadingLayout.setVisibility(View.GONE);
		this.activity.findViewById(R.id.right_textView).setEnabled(true);
		// Both the share manager and the handler field are refreshed from SinaWeiboApi, so they
		// match the current API instance.
		this.activity.shareManager = SinaWeiboApi.getInstance(this.activity);
		this.activity.ssoHandler = SinaWeiboApi.sinaApi;
	}

	/**
	 * Saves the returned token and posts the status, with the picture if one
	 * is set. If still not authorized, authorization is started again.
	 * 
	 * @param values
	 */
	@Override
	public final void a(final Bundle values) {
		// The token is saved before isAuthorized() is checked, so the check sees the values just
		// returned.
		this.activity.shareManager.saveToken(values);
		// These strings build the token object for the post below and are taken directly from the
		// bundle.
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		if (this.activity.shareManager.isAuthorized()) {
			com.sina.weibo.sdk.android.a_2 accessToken = new com.sina.weibo.sdk.android.a_2(token,
					expires_in);
			final com.sina.weibo.sdk.android.a.a_2 weiboApi = new com.sina.weibo.sdk.android.a.a_2(accessToken);
			// Without a picture path the post call takes two empty strings; with a picture path
			// the call with the extra picture argument is used.
			if (TextUtils.isEmpty(this.activity.picPath)) {
				weiboApi.a(
						this.activity.content, "", "", this.activity);
			} else {
				weiboApi.a(
						this.activity.content, this.activity.picPath, "",
						"", this.activity);
			}

		} else {
			this.activity.shareManager = SinaWeiboApi
					.getInstance(this.activity);
			this.activity.ssoHandler = SinaWeiboApi.sinaApi;
			// This same listener is passed in again, so a later Bundle repeats the save-and-check
			// steps.
			SinaWeiboApi.sinaApi.a(this);
		}
	}

	@Override
	public final void a(final com.sina.weibo.sdk.android.h e) {
		this.activity.loadingLayout.setVisibility(View.GONE);
		// The fixed failure text is shown with the short duration, and the screen closes after
		// logging.
		ToastUtils.showToast("授权失败，请重试。WeiboDialogError happen", Toast.LENGTH_SHORT,
				null);
		Logger.logException(this, e);
		this.activity.finish();
	}

	@Override
	public final void a(final com.sina.weibo.sdk.android.i sinaError) {
		Logger.logException(this, sinaError);
		this.activity.loadingLayout.setVisibility(View.GONE);
		// The toast uses the application-wide KtvApp.instance context because the activity is
		// finished right after, and its text is the share manager's message for this error.
		Toast.makeText(
				KtvApp.instance,
				this.activity.shareManager.getErrorMessage(sinaError),
				Toast.LENGTH_LONG).show();
		this.activity.finish();
	}
}
