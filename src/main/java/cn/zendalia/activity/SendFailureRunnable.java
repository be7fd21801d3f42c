/*
 * UI-thread handler for a failed Sina Weibo post. It hides the loading view, re-enables the send
 * button, then reads a JSON error code from the exception message to pick a toast.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.Toast;

import cn.zendalia.R;

import org.json.JSONException;
import org.json.JSONObject;

final class SendFailureRunnable implements Runnable {

	final SinaWeiboShareActivity activity;
	private final com.sina.weibo.sdk.android.i e;

	/**
	 * Constructor。The constructor of the failure processing thread
	 * <p>
	 * 构造器，发送失败处理线程的构造器
	 * 
	 * @param activity
	 * @param e
	 */
	SendFailureRunnable(final SinaWeiboShareActivity activity, final com.sina.weibo.sdk.android.i e) {
		this.activity = activity;
		this.e = e;
	}

	/**
	 * Send failure handling: shows a message chosen by the error code. On
	 * 21301 or 21327 the token is cleared and the screen is closed.
	 *
	 */
	@Override
	public final void run() {
		// The loading view and send button are reset before parsing, so they recover even when the
		// message cannot be parsed.
		this.activity.loadingLayout.setVisibility(View.GONE);
		this.activity.findViewById(R.id.right_textView).setEnabled(true);
		try {
			// If the message is not valid JSON, JSONException goes to the catch below: the stack
			// trace is printed and no toast is shown.
			JSONObject dataObject = new JSONObject(e.getMessage());
			// optInt returns 0 when "error_code" is missing, which goes to the generic branch.
			final int errorCode = dataObject.optInt("error_code");
			if (errorCode == 21301) {

				Toast.makeText(
						this.activity,
						this.activity.getString(R.string.send_failed)
								+ "授权认证失败", Toast.LENGTH_LONG).show();
				// Codes 21301 and 21327 clear the stored token and close the screen, so the next
				// share has to authorize again.
				this.activity.shareManager.clearToken();
				this.activity.finish();
			} else if (errorCode == 21327) {

				Toast.makeText(
						this.activity,
						this.activity.getString(R.string.send_failed)
								+ "授权认证已过期，请重新授权", Toast.LENGTH_LONG)
						.show();
				this.activity.shareManager.clearToken();
				this.activity.finish();
			} else if (errorCode == 20019) {

				Toast.makeText(
						this.activity,
						this.activity.getString(R.string.send_failed)
								+ "您发的微博重复咯", Toast.LENGTH_LONG).show();
			} else {
				// Any other code shows the raw exception message after the failure text.
				Toast.makeText(
						this.activity,
						this.activity.getString(R.string.send_failed)
								+ this.e.getMessage(),
								Toast.LENGTH_LONG).show();
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
}
