/*
 * Holds only JSON key names for the profile-page user record. Each constant is a field name to
 * look up in a response; no values are stored here.
 */
package cn.zendalia.model;

/**
 * @description 个人主页显示的用户信息
 * 
 * 
 */
public class SingerInfo {
	/** 头像 */
	public static final String ICON = "icon";
	/** 昵称 */
	public static final String NICK = "nick";
	/** 性别 0女 1男 */
	public static final String SEX = "sex";
	public static final String INFO = "info";
	/** 称号，可以从中获取登记和年代 */
	public static final String TITLE = "title";
	/** 级别 */
	public static final String GRADE = "grade";
	/** 礼物数量 */
	public static final String GIFT_COUNT = "gift_count";
	/** 参加的歌曲数量 */
	public static final String SONG_COUNT = "song_count";
	/** 登记该歌手的星座 */
	public static final String CONSTELLATION = "constellation";
	/** 歌手的收听总次数 */
	public static final String PLAY_COUNT = "play_count";
	/** 该歌手的人气数 */
	public static final String WATCH_NUM = "watch_num";
	/** 歌手出生年月 */
	public static final String BIRTH = "birth";
	/** 歌手所在地 */
	public static final String CITY = "city";
}
