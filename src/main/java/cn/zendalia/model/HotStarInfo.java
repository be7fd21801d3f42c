/*
 * Gson target for parseHotStarJson; all five fields stay strings, even grade.
 */
package cn.zendalia.model;

/**
 * 首页的一位热门歌手。
 */
public class HotStarInfo {
	public String singer_id;
	public String nick;
	public String icon;
	public String grade;
	public String title;
}
