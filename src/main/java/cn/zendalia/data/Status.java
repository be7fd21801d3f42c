package cn.zendalia.data;

/**
 * 工作的状态
 */
public enum Status {
	/**
	 * 等待执行（work还没开始运行）
	 */
	PENDING,
	/**
	 * 正在执行
	 */
	RUNNING,
	/**
	 * 执行以完成
	 */
	FINISHED,
}
