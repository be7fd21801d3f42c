/*
 * Single-method callback for code that runs an action without arguments.
 */
package com.duowan.mktv.widget;

public interface ActionCallback {
	public abstract void run();
}
