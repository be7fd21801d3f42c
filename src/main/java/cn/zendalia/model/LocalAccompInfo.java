/*
 * Holds one cached accompaniment or recording row, with cid set by ORMLite on insert. Each remote
 * file is kept as a URL column plus a local path column, for the accompaniment itself and for
 * origin, lyric and operas. progress and max are stored with the row, while position is not.
 */
package cn.zendalia.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 本地伴奏/录音缓存，对应 song_cache 表。下载行以 url 为键，录音行以 path 为键；status 的取值见
 * SongCacheManager。
 */
@DatabaseTable(tableName = "song_cache")
public class LocalAccompInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	public int cid;
	@DatabaseField
	public String name;
	@DatabaseField
	public String url;
	@DatabaseField
	public String path;
	@DatabaseField
	public String accid;
	@DatabaseField
	public String songid;
	@DatabaseField
	public String singerid;
	@DatabaseField
	public String singername;
	@DatabaseField
	public String singertype;
	@DatabaseField
	public String originurl;
	@DatabaseField
	public String originpath;
	@DatabaseField
	public String lyricurl;
	@DatabaseField
	public String lyricpath;
	@DatabaseField
	public String operasurl;
	@DatabaseField
	public String operaspath;
	@DatabaseField
	public int status;
	@DatabaseField
	public int progress;
	@DatabaseField
	public int max;
	@DatabaseField
	public int score;
	@DatabaseField
	public String rank;
	/** 录音时长 */
	@DatabaseField
	public int songtime;
	@DatabaseField
	public String ctime;
	/** 备用列 */
	@DatabaseField
	public String backup1;

	/** 在列表中的位置，不入库 */
	public int position;

	public String getOperas() {
		// Returns the remote operasurl, not the local operaspath.
		return operasurl;
	}

	/**
	 * 还没有存进数据库（由服务器数据临时生成）的记录。
	 */
	public boolean isTmp() {
		// A new object has cid 0 until ORMLite's create fills the generated id, so it counts as
		// temporary; a row read back with cid 7 does not.
		return cid <= 0;
	}
}
