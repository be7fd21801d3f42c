package cn.zendalia.activity;

import android.view.View;
import android.widget.Toast;

/**
 * Thread pop-up message prompt on handling failure
 * 
 */
final class ShowToastRunnable implements Runnable {

	final RenrenShareActivity activity;
	private final String message;

	ShowToastRunnable(final RenrenShareActivity activity, final String message) {
		this.activity = activity;
		this.message = message;
	}

	/**
	 * The thread pop-up message prompt on handling failure
	 * <p>
	 * 发送失败处理的线程 弹出消息提示
	 * 
	 */
	@Override
	public final void run() {
		// Hides the loading indicator before showing the message, so the screen is usable again. A
		// short toast is used.
		this.activity.loadingIndicator.setVisibility(View.GONE);
		Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
	}
}
