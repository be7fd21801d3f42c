/*
 * Completes each slide step: the loaded bitmap goes into the child after the displayed one, a
 * random in and out animation pair is chosen, and the flipper switches to that child. While
 * playing, message 1 is queued again after intervalMs, which keeps the cycle going.
 */
package com.duowan.mktv.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.RatioDrawable;

//幻灯图片载入完成: 放进未显示的子视图，以随机动画切换过去，再排下一张
final class SlideImageCallback extends BitmapAjaxCallback {
	final SliderView view;

	SlideImageCallback(SliderView sliderView) {
		this.view = sliderView;
	}

	@Override
	protected final void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
		// A failed load, or fewer than two children, skips the swap but still queues the next
		// step.
		if (bm != null && view.getChildCount() > 1) {
			// Wraps around: with 3 children and child 2 showing, next is 0.
			int next = (view.getDisplayedChild() + 1) % view.getChildCount();
			ImageView target = (ImageView) view.getChildAt(next);
			target.setImageDrawable(new RatioDrawable(target.getResources(), bm, target,
					view.ratio.getAspectRatio(), Float.MAX_VALUE));
			// animations holds the in animations first, then the out animations in the same order.
			int index = view.minIndex + view.random.nextInt(view.count);
			view.setInAnimation(view.animations.get(index));
			view.setOutAnimation(view.animations.get(index + view.count));
			view.setDisplayedChild(next);
		}
		if (view.playing) {
			view.handler.sendMessageDelayed(view.handler.obtainMessage(1), view.intervalMs);
		}
	}
}
