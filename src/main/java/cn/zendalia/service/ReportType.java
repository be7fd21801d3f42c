/*
 * Maps the two report kinds to string codes: SHARE gives "1", DAYACTIVE gives "2".
 */
package cn.zendalia.service;

/**
 * 上报类型
 */
public enum ReportType{
    SHARE,// 分享动作
	DAYACTIVE; // 日活跃
	/**
	 * 获取操作代码
	 */
	public final String getCode() {
		if (equals(SHARE)) {
			return "1";
		} else if (equals(DAYACTIVE)) {
			return "2";
		}
		return null;
	}
}
