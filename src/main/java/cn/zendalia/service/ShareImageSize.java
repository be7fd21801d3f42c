/*
 * Holds one image size, whose getCode returns its code string.
 */
package cn.zendalia.service;

/**
 * 分享图片的尺寸
 */
public enum ShareImageSize {
	TWOM; // 2.0m

	/**
	 * 获取尺寸代码
	 */
	public final String getCode() {
		if (equals(TWOM)) {
			return "2.0m";
		}
		return null;
	}
}
