/*
 * Runs as the main view's slide animation end action and hands over to
 * CustomSlidingView.onSlideEnd.
 */
package com.duowan.mktv.widget;

//侧滑动画结束的处理
final class SlideEndAction implements Runnable {
	final CustomSlidingView view;

	SlideEndAction(CustomSlidingView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		view.onSlideEnd();
	}
}
