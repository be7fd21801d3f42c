package com.duowan.mktv.widget;

import android.os.Handler;
import android.os.Message;

//轮播处理器: 消息1载入下一张图片
final class SlideHandler extends Handler {
	final SliderView view;

	SlideHandler(SliderView sliderView) {
		this.view = sliderView;
	}

	@Override
	public final void handleMessage(Message message) {
		// Message 1 loads the next slide; SlideImageCallback queues the one after it.
		if (message.what == 1) {
			// Any other what value is ignored.
			view.loadCurrentImage();
		}
	}
}
