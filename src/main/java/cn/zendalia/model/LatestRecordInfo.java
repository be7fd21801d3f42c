/*
 * Same fields as HotRecordInfo; filled by Gson through parseLatestRecordJson.
 */
package cn.zendalia.model;

/**
 * 首页的一条最新录音。
 */
public class LatestRecordInfo {
	public String song_id;
	public String song_name;
	public String singer_id;
	public String nick;
	public String icon;
}
