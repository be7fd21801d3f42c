/*
 * Plain data for one accompaniment, with field names as in the server's reply. AccompInfoResult
 * wraps a list reply, and its data list starts empty rather than null. toLocalAccompInfo copies
 * every field across to a LocalAccompInfo under new names, so the download button can work from
 * it.
 */
package cn.zendalia.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器返回的一条伴奏；cid、status、progress、max 是本地下载状态，不来自服务器。
 */
public class AccompInfo {

	public static class AccompInfoResult {
		public int result;

		public List<AccompInfo> data = new ArrayList<AccompInfo>();
	}

	/** 伴奏id */
	public String id;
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

	/** 大于0表示本地已有下载记录 */
	public int cid;
	public int status;
	public int progress;
	public int max;

	/**
	 * 转成本地伴奏信息，供下载按钮使用；地址保持服务器给的相对路径。
	 */
	public LocalAccompInfo toLocalAccompInfo() {
		LocalAccompInfo info = new LocalAccompInfo();
		info.cid = cid;
		info.accid = id;
		info.name = song_name;
		info.singerid = singer_id;
		info.singername = singer_name;
		info.singertype = singer_type;
		// The renames are easy to mix up: music_path becomes url, original_path becomes originurl,
		// save_path (the lyrics) becomes lyricurl, and id becomes accid.
		info.url = music_path;
		info.originurl = original_path;
		info.lyricurl = save_path;
		info.operasurl = operas;
		info.status = status;
		info.progress = progress;
		info.max = max;
		return info;
	}

	@Override
	public String toString() {
		return "AccompInfo [id=" + id + ", song_name=" + song_name
				+ ", singer_name=" + singer_name + ", music_path=" + music_path
				+ ", cid=" + cid + ", status=" + status + "]";
	}
}
