/*
 * Click listener that toggles an EnhanceSlidingDrawer with animation unless the drawer's locked
 * flag is set.
 */
package com.duowan.mktv.widget;

import android.view.View;

//对于抽屉动画视图的单击事件扩展类
final class DrawerClickListener implements View.OnClickListener {
	
	final EnhanceSlidingDrawer drawer;

	private DrawerClickListener(EnhanceSlidingDrawer drawer) {
		this.drawer = drawer;
	}

	/**
	 * Byte argument is ignored; it only gives package code the private constructor.
	 */
	DrawerClickListener(EnhanceSlidingDrawer drawer, byte marker) {
		this(drawer);
	}
	
	
	//未锁定时切换抽屉的开合状态
	@Override
	public final void onClick(android.view.View view) {
		if (!drawer.locked)
			drawer.animateToggle();
	}
}
