/*
 * A ranked singer entry with icon, nick, sex, grade, title and singer_id kept as strings, plus a
 * result wrapper that lists entries.
 */
package cn.zendalia.model;

import java.util.ArrayList;
import java.util.List;

public class SingerRankInfo {

	public String icon;
	public String nick;
	public String sex;
	public String grade;
	public String title;
	public String singer_id;

	/**
	 * This is a non-static inner class, so creating one needs an enclosing SingerRankInfo
	 * instance. Its constructor starts data as an empty list rather than null.
	 */
	public class SingerRankInfoResult {
		public int result;
		public List<SingerRankInfo> data;

		public SingerRankInfoResult() {
			data = new ArrayList<SingerRankInfo>();
		}

		@Override
		public String toString() {
			return "SingerRankInfoResult is [ result="
					+ result + ", data=" + data + "]";
		}
	}

	@Override
	public String toString() {
		return "SongRankInfo is [icon=" + icon
				+ " ,nick=" + nick + " ,sex=" + sex  + " ,grade="
				+ grade  + " ,title=" + title + " ,singer_id=" + singer_id + "]";
	}

}
