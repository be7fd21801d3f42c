/*
 * Hides the share activity's loading indicator; WeiboShareRunnable posts it through runOnUiThread
 * once the share attempt ends.
 */
package cn.zendalia.activity;

import android.view.View;

final class HideProgressRunnable implements Runnable {
	final WeiboShareRunnable owner;

	HideProgressRunnable(final WeiboShareRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.activity.loadingIndicator.setVisibility(View.GONE);
	}
}
