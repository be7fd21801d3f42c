/*
 * Data holder for one praise of a song, with icon, sex, nick, creation time and singer id kept as
 * strings. The nested SongPraiseResult pairs a result code with a list of praises; no constructor
 * fills that list, so it starts out null.
 */
package cn.zendalia.model;

import java.util.List;

public class SongPraise {

	public static class SongPraiseResult {
		public int result;

		public List<SongPraise> data;

		@Override
		public String toString() {

			return "SongPraiseResult is [result=" + result
					+ ", data=" + data + "]";
		}
	}

	public String icon;
	public String sex;
	public String nick;
	public String create_time;
	public String singer_id;

	@Override
	public String toString() {

		return "SongPraise is [icon=" + icon + ", sex="
				+ sex + ", nick=" + nick + ", create_time=" + create_time
				+ ", singer_id=" + singer_id + "]";
	}
}
