/*
 * A ranked song entry that carries the performer's display fields together with the song's name,
 * gift count, ids, save path and lyric fields, all as strings. toString prints every field.
 */
package cn.zendalia.model;

import java.util.ArrayList;
import java.util.List;

public class SongRankInfo {

	public String icon;
	public String nick;
	public String sex;
	public String song_name;
	public String gift_count;
	public String song_id;
	public String singer_id;
	public String save_path;
	public String ktv_lyric_id;
	public String language_type;
	public String is_show_lyric;
	public String ktv_lyric_save_path;

	/**
	 * This is a non-static inner class, so creating a result needs an enclosing SongRankInfo
	 * instance. Its constructor starts data as an empty list rather than null, so callers can add
	 * entries at once.
	 */
	public class SongRankInfoResult {
		public int result;
		public List<SongRankInfo> data;

		public SongRankInfoResult() {
			data = new ArrayList<SongRankInfo>();
		}

		@Override
		public String toString() {
			return "SongRankInfoResult is [ result="
					+ result + ", data=" + data + "]";
		}
	}

	@Override
	public String toString() {
		return "SongRankInfo is [icon=" + icon
				+ " ,nick=" + nick + " ,sex=" + sex + " ,song_name="
				+ song_name + " ,gift_count=" + gift_count + " ,song_id="
				+ song_id + " ,singer_id=" + singer_id + " ,save_path="
				+ save_path + " ,ktv_lyric_id=" + ktv_lyric_id
				+ " ,language_type=" + language_type + " ,is_show_lyric="
				+ is_show_lyric + " ,ktv_lyric_save_path="
				+ ktv_lyric_save_path + "]";
	}

}
