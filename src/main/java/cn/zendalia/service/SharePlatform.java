/*
 * Holds one share platform, whose getCode returns its platform code.
 */
package cn.zendalia.service;

/**
 * 分享的平台
 */
public enum SharePlatform {
	RENREN; // 人人网

	/**
	 * 获取平台代码
	 */
	public final String getCode() {
		if (equals(RENREN)) {
			return "3";
		}
		return null;
	}
}
