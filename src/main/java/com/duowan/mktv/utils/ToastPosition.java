package com.duowan.mktv.utils;

/**
 * Toast 位置信息类
 * 
 */
public final class ToastPosition {

	/** 重力位置参数 */
	public int gravity;

	/** 位置偏移量x轴 */
	public int xOffset;

	/** 位置偏移量y轴 */
	public int yOffset;
}
