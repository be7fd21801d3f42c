/*
 * Connection kinds recorded by the network monitor; getTypeName gives a short label for WIFI and
 * Mobile3G and an empty one for the rest.
 */
package com.duowan.mktv.utils;

/**
 * 网络类型
 *
 */
public enum NetworkType {
	/**
	 * WLAN
	 */
	WIFI,
	/**
	 * 3G
	 */
	Mobile3G,
	/**
	 * 2G
	 */
	Mobile2G,
	/**
	 * 无网络
	 */
	EMPTY;

	/**
	 * 获取类型名称
	 * @return
	 */
	public final String getTypeName() {
		String typeName = "";
		if (this.equals(WIFI)) {
			typeName = "wifi";
		}
		else if (this.equals(Mobile3G)) {
			typeName = "3g";
		}
		return typeName;
	}
}
