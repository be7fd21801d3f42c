/*
 * Callback receiving a view's new left, top, right and bottom edges.
 */
package com.duowan.mktv.widget;

//扩展组件对应的边缘监听器
public interface BoundsListener {
	public abstract void onBoundsChanged(int left, int top, int right, int bottom);
}
