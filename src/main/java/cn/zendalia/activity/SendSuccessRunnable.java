package cn.zendalia.activity;

import android.view.View;
import android.widget.Toast;

import cn.zendalia.R;

/**
 * Share thread can handle success
 *<p>分享可以线程处理成功
 *
 */
final class SendSuccessRunnable implements Runnable {

	final SinaWeiboShareActivity activity;

	/**
	 * Constructor
	 *<p>构造线程
	 * 
	 * @param activity
	 */
	SendSuccessRunnable(final SinaWeiboShareActivity activity) {
		this.activity = activity;
	}

	/**
	 * Share thread can handle success
	 * <p>分享可以线程处理成功
	 * 
	 */
	@Override
	public final void run() {
		// The send button and loading view are restored, the toast is shown, and only then is the
		// screen closed.
		this.activity.findViewById(R.id.right_textView).setEnabled(true);
		this.activity.loadingLayout.setVisibility(View.GONE);
		Toast.makeText(this.activity, R.string.send_sucess, Toast.LENGTH_LONG)
				.show();
		this.activity.finish();
	}
}
