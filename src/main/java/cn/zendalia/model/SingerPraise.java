/*
 * Data holder for one praise entry on a singer, with icon, sex, nick, creation time, singer id and
 * song name all kept as strings. A nested wrapper pairs a result code with a list of these
 * entries.
 */
package cn.zendalia.model;

import java.util.List;

public class SingerPraise {

	public static class SingerPraiseResult {
		public int result;

		public List<SingerPraise> data;

		/**
		 * Printing data relies on List.toString, which calls each entry's toString; a list that
		 * was never set prints as null.
		 */
		@Override
		public String toString() {

			return "SingerPraiseResult is [result="
					+ result + ", data=" + data + "]";
		}
	}

	public String icon;
	public String sex;
	public String nick;
	public String create_time;
	public String singer_id;
	public String song_name;

	@Override
	public String toString() {

		return "SingerPraise is [icon=" + icon + ", sex="
				+ sex + ", nick=" + nick + ", create_time=" + create_time
				+ ", singer_id=" + singer_id + ", song_name=" + song_name + "]";
	}

}
