/*
 * Shows messages through one shared Toast, so a new call replaces the visible text instead of
 * queueing another toast. When no position is given, the toast is centered.
 */
package com.duowan.mktv.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import cn.zendalia.KtvApp;

/**
 * 自定义Toast类
 *
 */
public final class ToastUtils {

	private static Toast toast = null;

	private static ToastPosition defaultPosition = new ToastPosition();

	static {
		defaultPosition.gravity = Gravity.CENTER;
	}

	/**
	 * 显示Toast对话框
	 * @param text 文本内容
	 */
	public static void showToast(CharSequence text, int duration,
			ToastPosition pos) {
		// duration only takes effect when the toast is first created; later calls keep that first
		// duration.
		if (toast == null) {
			toast = Toast.makeText(KtvApp.instance, text, duration);
		} 
		else {
			toast.setText(text);
		}
		if (pos != null) {
			toast.setGravity(pos.gravity, pos.xOffset, pos.yOffset);
		} 
		else {
			toast.setGravity(defaultPosition.gravity,
					defaultPosition.xOffset, defaultPosition.yOffset);
		}

		toast.show();
	}

	public static void showNoSdCardToast(Context context) {
		// Built fresh on each call with the caller's context, separate from the shared toast.
		Toast tost = Toast.makeText(context, "无可用SD卡，请插入或连接SD卡。", Toast.LENGTH_LONG);
		tost.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		tost.show();
	}
}
