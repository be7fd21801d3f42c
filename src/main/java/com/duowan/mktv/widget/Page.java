package com.duowan.mktv.widget;

//分页组件ViewPageSet中的一页，切换时得到通知
public interface Page {
	/**
	 * Called after this page became the displayed one.
	 */
	public abstract void onSelected();

	/**
	 * Called before another page replaces this one.
	 */
	public abstract void onUnselected();
}
