/*
 * Persisted by ORMLite: each @DatabaseField is a latest_play column, id is assigned on insert, and
 * the two unannotated booleans live only in memory. localAccompInfo is stored as the song_cache_id
 * key, so a queried row has only that object's cid filled unless it is refreshed. Equality and
 * hashing follow the song, not the row.
 */
package cn.zendalia.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * 最近播放的一首歌，对应 latest_play 表，以 songurl 为键；也是播放队列里的一项。
 */
@DatabaseTable(tableName = "latest_play")
public class LatestPlay implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public String accid;
	@DatabaseField
	public String lyricurl;
	@DatabaseField
	public String lyricpath;
	@DatabaseField
	public String singericon;
	@DatabaseField
	public String singerid;
	@DatabaseField
	public String singername;
	@DatabaseField
	public String songid;
	@DatabaseField
	public String songname;
	@DatabaseField
	public String songpath;
	@DatabaseField
	public String songurl;
	@DatabaseField
	public Date ctime;
	/** 0 新加入，1 已下载完 */
	@DatabaseField
	public int status;
	@DatabaseField
	public boolean isCare;
	@DatabaseField
	public boolean isDownloaded;
	/** 本地已有的伴奏 */
	@DatabaseField(foreign = true, columnName = "song_cache_id")
	public LocalAccompInfo localAccompInfo;

	/** 本地录音，不入库 */
	public boolean isLocal;
	/** 列表中是否展开菜单，不入库 */
	public boolean isShowMenu;

	/** 同一首歌：歌手 id 和歌曲 id 相同（播放队列按这两个 id 查找、去重和移除）。 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof LatestPlay)) {
			return false;
		}
		LatestPlay other = (LatestPlay) o;
		// Compares only singerid and songid, null-safe, so two rows with different id or songurl
		// but singer "a" and song "1" are equal; every other field is ignored.
		return Objects.equals(singerid, other.singerid) && Objects.equals(songid, other.songid);
	}

	@Override
	public int hashCode() {
		// Hashes the same two ids, so hashed sets and maps agree with equals.
		return Objects.hash(singerid, songid);
	}

	@Override
	public LatestPlay clone() {
		try {
			// Shallow copy: the clone shares ctime and localAccompInfo with the original; the
			// catch cannot run because the class is Cloneable.
			return (LatestPlay) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
