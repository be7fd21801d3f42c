/*
 * Each size carries a fixed target width, read by getPixelSize; for example, BM yields 320 pixels.
 */
package com.duowan.mktv.service;

/**
 * 图片尺寸：加载网络图片时的目标宽度（像素），小图和中图取服务器的缩略图（_min.jpg）
 */
public enum PictureSize {
	SMALL(100), // 小头像
	MID(200), // 中图
	BM(320), // 列表大图
	BIG(480); // 大图

	private final int pixelSize;

	PictureSize(int pixelSize) {
		this.pixelSize = pixelSize;
	}

	public final int getPixelSize() {
		return pixelSize;
	}
}
