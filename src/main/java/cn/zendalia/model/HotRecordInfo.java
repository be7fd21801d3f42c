/*
 * Plain fields filled by Gson, each named after its JSON key.
 */
package cn.zendalia.model;

/**
 * 首页的一条热门录音。
 */
public class HotRecordInfo {
	public String song_id;
	public String song_name;
	public String singer_id;
	public String nick;
	public String icon;
}
