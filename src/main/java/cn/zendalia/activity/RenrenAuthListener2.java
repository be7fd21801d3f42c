/*
 * Authorization listener for the Renren share screen. Each of its callbacks hides the loading
 * indicator. The Bundle callback also hands the bundle to the activity's API object, reports the
 * share with the returned access token and sends the post; the error callback logs the error and
 * shows it in a toast.
 */
package cn.zendalia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.duowan.mktv.utils.Logger;

final class RenrenAuthListener2 implements com.renren.api.connect.android.c.a_2 {

	final RenrenShareActivity activity;

	RenrenAuthListener2(final RenrenShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		this.activity.loadingIndicator.setVisibility(View.GONE);
	}

	@Override
	public final void a(final Bundle params) {
		// The whole bundle goes to the API object before the token is reported and the post is
		// sent.
		this.activity.loadingIndicator.setVisibility(View.GONE);
		this.activity.renrenApi.b(params);
		// If the bundle has no "access_token", null is passed on to reportShare.
		final String accessToken = params.getString("access_token");
		RenrenShareActivity.reportShare(this.activity, accessToken);
		this.activity.sendPost();
	}

	@Override
	public final void a(final com.renren.api.connect.android.a.a_2 renrenAuthError) {
		Logger.logException(this, renrenAuthError);
		this.activity.loadingIndicator.setVisibility(View.GONE);
		// The error's message is appended to the fixed failure text, and the toast is shown for
		// the long duration.
		Toast.makeText(this.activity, "人人网授权失败：错误"+renrenAuthError.getMessage(), Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public final void b(final Bundle params) {
		this.activity.loadingIndicator.setVisibility(View.GONE);
	}
}
