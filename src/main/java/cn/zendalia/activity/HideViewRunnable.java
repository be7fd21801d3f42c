/*
 * Hides RecordPlayActivity's loading bar; RecordPlayReceiver posts it onto the bar's message
 * queue.
 */
package cn.zendalia.activity;

import android.view.View;

final class HideViewRunnable implements Runnable {
	final RecordPlayReceiver receiver;

	HideViewRunnable(RecordPlayReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		receiver.activity.loadingBar.setVisibility(View.GONE);
	}
}
