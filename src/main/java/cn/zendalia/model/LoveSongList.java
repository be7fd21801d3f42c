/*
 * Gson fills it from the loved-songs answer inside LoveSongListResult. Keys without a field are
 * skipped and absent keys keep the initial values, so progress and max stay -1 until list code
 * sets them.
 */
package cn.zendalia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我喜欢的一首歌。
 */
public class LoveSongList implements Serializable {

	private static final long serialVersionUID = 1L;

	public static class LoveSongListResult {
		public int result;

		/**
		 * Starts empty, so an answer with no data key still gives an empty list.
		 */
		public List<LoveSongList> data = new ArrayList<LoveSongList>();

		@Override
		public String toString() {
			return "LoveSongListResult [result=" + result + ", data=" + data + "]";
		}
	}

	public String song_id;
	public String name;
	public String singer_id;
	public String nick;
	public String icon;
	/** 录音文件 */
	public String save_path;
	/** 伴奏文件 */
	public String music_path;
	/** 伴奏（歌词）id */
	public String ktv_lyric_id;
	/** 为空或 "0" 表示歌曲已找不到 */
	public String find;

	/** 下载进度，-1 表示没有在下载；不来自服务器 */
	public int progress = -1;
	public int max = -1;
	/** 列表中是否展开菜单 */
	public boolean isShowMenu;

	@Override
	public String toString() {
		return "LoveSongList [song_id=" + song_id + ", name=" + name
				+ ", singer_id=" + singer_id + ", save_path=" + save_path + "]";
	}
}
