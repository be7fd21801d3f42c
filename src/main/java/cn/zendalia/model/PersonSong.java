/*
 * Gson item of PersonSongResult. Unlike the other models here, create_time is a long, and both
 * nested lists start empty, so a song whose answer lacks those keys gets empty lists.
 */
package cn.zendalia.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页上的一首歌。
 */
public class PersonSong {

	public static class PersonSongResult {
		public int result;

		public List<PersonSong> data = new ArrayList<PersonSong>();
	}

	/** 点赞的人 */
	public static class Praise {
		public String singer_id;
		public String nick;
	}

	public String song_id;
	public String name;
	/** 分享时写的话 */
	public String content;
	public long create_time;
	public String play_count;
	public String downTimes;
	public String gift_count;
	public String comment_count;
	public List<AttentionComment> comment = new ArrayList<AttentionComment>();
	public List<Praise> songPraiseList = new ArrayList<Praise>();
}
