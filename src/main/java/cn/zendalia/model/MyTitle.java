/*
 * Gson item of MyAchievement's titles list; every field stays a string.
 */
package cn.zendalia.model;

/**
 * 获得过的一个称号。
 */
public class MyTitle {
	public String title;
	/** "8" 表示发布第一首单曲 */
	public String course_id;
	/** 获得时间，毫秒数或日期 */
	public String time;
}
