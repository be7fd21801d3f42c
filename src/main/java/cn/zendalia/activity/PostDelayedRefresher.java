/*
 * When signalled complete, posts a DelayedRefreshTask on scrollLayer that reloads the comment list
 * 350 ms later.
 */
package cn.zendalia.activity;

import cn.zendalia.views.CompletionCallback;

final class PostDelayedRefresher implements CompletionCallback {
	PostDelayedRefresher(RecordPlayActivity recordplayactivity) {
		activity = recordplayactivity;
	}

	@Override
	public final void onComplete() {
		activity.scrollLayer.postDelayed(new DelayedRefreshTask(this), 350L);
	}

	final RecordPlayActivity activity;
}
