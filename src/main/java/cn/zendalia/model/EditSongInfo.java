/*
 * Row of the batch edit list; checked marks the songs the user has selected.
 */
package cn.zendalia.model;

/**
 * 批量编辑（删除/取消喜欢）列表中的一首歌。
 */
public class EditSongInfo {
	public boolean checked;
	public String songId;
	public String songName;
	public String singerId;
	public String singerName;
	public String songUrl;
}
