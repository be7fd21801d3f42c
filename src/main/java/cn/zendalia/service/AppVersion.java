/*
 * Maps each app version constant to its display string; for the three constants the final null
 * return is never reached.
 */
package cn.zendalia.service;

/**
 * 应用版本
 */
public enum AppVersion{
    ONEA,	// 1.0a
	TWO,  // 2.0
	TWOM; // 2.0m
	/**
	 * 获取版本
	 */
	public final String getVersion() {
		if (equals(ONEA)) {
			return "1.0a";
		} else if (equals(TWO)) {
			return "2.0";
		} else if (equals(TWOM)) {
			return "2.0m";
		}
		return null;
	}
}
