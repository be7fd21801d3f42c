/*
 * Data for one song by a followed user, carrying its comments and the users who praised it.
 * AttentionSongResult wraps a page of these together with the time sequence for the next request.
 * Every list field starts empty rather than null.
 */
package cn.zendalia.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的人唱的歌。
 */
public class AttentionSong {

	public static class AttentionSongResult {
		public int result;
		/** 本次拉取的时间序号，下次请求时带上 */
		public long time_seq;

		public List<AttentionSong> data = new ArrayList<AttentionSong>();
	}

	/** 点赞的人 */
	public static class Praise {
		public String singer_id;
		public String nick;
	}

	public long song_id;
	public String song_name;
	public long singer_id;
	public String nick;
	public String icon;
	public long create_time;
	/** 分享时写的话 */
	public String wb_content;
	/**
	 * These counts are strings, while the ids and create_time are longs.
	 */
	public String play_count;
	public String downTimes;
	public String gift_count;
	public String comment_count;
	public List<AttentionComment> comment = new ArrayList<AttentionComment>();
	public List<Praise> songPraiseList = new ArrayList<Praise>();

	@Override
	public String toString() {
		return "AttentionSong [song_id=" + song_id + ", song_name=" + song_name
				+ ", singer_id=" + singer_id + ", nick=" + nick + "]";
	}
}
