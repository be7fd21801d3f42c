package com.duowan.mktv.widget;

//标签栏选取事件的监听器
public interface OnTabSelectedListener {
	/**
	 * Receives the position of the tab that was selected.
	 */
	public abstract void onTabSelected(TabPosition position);
}
