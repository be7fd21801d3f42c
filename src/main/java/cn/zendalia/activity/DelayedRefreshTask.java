/*
 * When run, reloads the comment list of the activity reached through its PostDelayedRefresher
 * owner.
 */
package cn.zendalia.activity;

final class DelayedRefreshTask implements Runnable {
	DelayedRefreshTask(PostDelayedRefresher owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.activity.loadCommentList();
	}

	final PostDelayedRefresher owner;
}
