package cn.zendalia.service;

/**
 * 绑定方式
 */
public enum BindType {
	ONEA; // 1.0a (OAuth 1.0a)

	/**
	 * 获取绑定方式
	 */
	public final String getVersion() {
		if (equals(ONEA)) {
			// Sent as oauth_version; any new constant returns null until it is added here.
			return "1.0a";
		}
		return null;
	}
}
