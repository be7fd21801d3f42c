/*
 * Handler that runs the drawer's doAnimation step for each message whose what is 1000 and ignores
 * every other message.
 */
package com.duowan.mktv.widget;

import android.os.Handler;
import android.os.Message;

//抽屉处理器
final class DrawerHandler extends Handler {
	final EnhanceSlidingDrawer drawer;

	private DrawerHandler(EnhanceSlidingDrawer drawer) {
		this.drawer = drawer;
	}

	/**
	 * Byte argument is ignored; it gives package code the private constructor.
	 */
	DrawerHandler(EnhanceSlidingDrawer drawer, byte marker) {
		this(drawer);
	}
	//处理动画消息
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1000:
			drawer.doAnimation();
			break;
		default:
			break;
		}
	}
}
