package cn.zendalia.service;

/**
 * 绑定账号的类型
 */
public enum AccountType {
	TENCENT; // 腾讯微博

	/**
	 * 获取账号类型代码
	 */
	public final String getCode() {
		// The code is sent to the server as the account_type parameter.
		if (equals(TENCENT)) {
			// Sent as account_type; any new constant returns null until it is added here.
			return "2";
		}
		return null;
	}
}
