/*
 * Data for one followed singer; AttentionSingerResult wraps a list reply, and its data list starts
 * empty rather than null.
 */
package cn.zendalia.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的歌手。
 */
public class AttentionSinger {

	public static class AttentionSingerResult {
		public int result;

		public List<AttentionSinger> data = new ArrayList<AttentionSinger>();
	}

	public long singer_id;
	public String nick;
	public String icon;
	/** M 男，其他为女 */
	public String sex;
	public String grade;
	public String title;
}
