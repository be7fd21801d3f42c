package cn.zendalia.activity;

/**
 * Runnable posted by PostDelayedRefresher; it only reloads the activity's comment list.
 */
final class DelayedRefreshTask implements Runnable {
	DelayedRefreshTask(PostDelayedRefresher postdelayedrefresher) {
		owner = postdelayedrefresher;
	}

	@Override
	public final void run() {
		owner.activity.loadCommentList();
	}

	final PostDelayedRefresher owner;
}
