/*
 * Gson result of the lyric.action lookups, reached through LyricByIdInfoResult.data, which stays
 * null when the answer carries no data. toString prints only id, lyric_id, song_name and the music
 * and lyric paths.
 */
package cn.zendalia.model;

/**
 * 按伴奏id查询到的伴奏与歌词文件。
 */
public class LyricByIdInfo {

	public static class LyricByIdInfoResult {
		public int result;

		public LyricByIdInfo data;

		@Override
		public String toString() {
			return "LyricByIdInfoResult [result=" + result + ", data=" + data + "]";
		}
	}

	/** 伴奏id */
	public String id;
	public String lyric_id;
	public String song_name;
	public String singer_id;
	public String singer_name;
	public String singer_type;
	/** 伴奏文件 */
	public String music_path;
	/** 原唱文件 */
	public String original_path;
	/** 歌词文件 */
	public String save_path;
	public String operas;

	@Override
	public String toString() {
		return "LyricByIdInfo [id=" + id + ", lyric_id=" + lyric_id
				+ ", song_name=" + song_name + ", music_path=" + music_path
				+ ", save_path=" + save_path + "]";
	}
}
