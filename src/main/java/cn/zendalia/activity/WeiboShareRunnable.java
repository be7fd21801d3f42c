/*
 * Sends the share. It binds the OAuth account and posts the text, with the picture when picPath is
 * set. Its finally block hands the outcome to uiHandler as a ShareMessage. UI work goes through
 * runOnUiThread and uiHandler rather than touching views directly.
 */
package cn.zendalia.activity;

import android.os.Message;
import android.widget.Toast;

import cn.zendalia.R;

import com.duowan.mktv.utils.Logger;

final class WeiboShareRunnable implements Runnable {
	final TencentWeiboShareActivity activity;

	WeiboShareRunnable(final TencentWeiboShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Before posting, the Tencent account is bound to the logged-in user.
		activity.oauthInfo = activity.shareManager.getOAuth();
		TencentWeiboShareActivity.bindTencentAccount(activity, activity.oauthInfo);
		final com.tencent.weibo.a.c ttwb = new com.tencent.weibo.a.c("1.0");

		String resp = null;
		try {
			if (activity.picPath != null && activity.picPath.length() != 0) {
				resp = ttwb.a(activity.oauthInfo, "json",
						activity.content, "127.0.0.1", "", "", activity.picPath,
						"");
			} else {
				resp = ttwb.a(activity.oauthInfo, "json",
						activity.content, "127.0.0.1", "", "", "");
			}
		} catch (final Exception e) {
			Logger.logException(this, e);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, R.string.send_failed, Toast.LENGTH_LONG)
							.show();
				}
			});
		} finally {
			// The finally block runs on both success and failure, so the indicator hides and a
			// message goes out either way.
			activity.runOnUiThread(new HideProgressRunnable(this));
			final ShareMessage shareMsg = new ShareMessage();
			shareMsg.activity = activity;
			shareMsg.response = resp;
			shareMsg.shareChannel = activity.shareManager;

			final Message msg = TencentWeiboShareActivity.uiHandler
					.obtainMessage(0, shareMsg);
			msg.sendToTarget();
		}
		ttwb.a();

	}

}
