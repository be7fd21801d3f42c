/*
 * Plain mutable holder for a singer's nickname, id, sex flag, level number and level name.
 */
package cn.zendalia.model;

/**
 * @description 歌手基本信息，包括昵称、歌手id和属性
 * 
 */
public class SingerBasicInfo {
	public String nickName;
	public long id;
	public boolean isMale;

	public int level;
	public String levelName;
}
