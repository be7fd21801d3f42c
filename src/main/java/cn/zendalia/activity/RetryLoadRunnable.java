/*
 * Posted by AccompPagingAdapter.loadMoreData when no next page exists; it only signals
 * onDataReady.
 */
package cn.zendalia.activity;

/**
 * 重新加载
 * 
 */
final class RetryLoadRunnable implements Runnable {
	final AccompPagingAdapter owner;

	RetryLoadRunnable(final AccompPagingAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.onDataReady();
	}
}
