/*
 * Gson item of OpusListDataResult; keys without a matching field are skipped. is_love is a boolean
 * here, while create_time and song_score stay strings. progress and max start at -1, so a parsed
 * item shows no download until the list code sets them.
 */
package cn.zendalia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 歌手作品列表中的一首歌。
 */
public class OpusListData implements Serializable {

	private static final long serialVersionUID = 1L;

	public static class OpusListDataResult {
		public int result;

		public List<OpusListData> data = new ArrayList<OpusListData>();

		@Override
		public String toString() {
			return "OpusListDataResult [result=" + result + ", data=" + data + "]";
		}
	}

	public String song_id;
	public String name;
	/** 毫秒数 */
	public String create_time;
	public String song_score;
	/** 录音文件 */
	public String save_path;
	/** 伴奏文件 */
	public String music_path;
	/** 伴奏（歌词）id */
	public String ktv_lyric_id;
	/** 我是否喜欢 */
	public boolean is_love;

	/** 下载进度，-1 表示没有在下载；不来自服务器 */
	public int progress = -1;
	public int max = -1;
	/** 列表中是否展开菜单 */
	public boolean isShowMenu;

	@Override
	public String toString() {
		return "OpusListData [song_id=" + song_id + ", name=" + name
				+ ", save_path=" + save_path + ", is_love=" + is_love + "]";
	}
}
