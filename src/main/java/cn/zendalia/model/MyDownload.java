/*
 * ORMLite row of my_download with a generated id. Unlike LatestPlay it stores download progress
 * and max, and it keeps Object identity for equality because it overrides neither equals nor
 * hashCode. The two flags without @DatabaseField live only in memory. localAccompInfo is stored as
 * the song_cache_id key, so a queried row holds just that object's cid.
 */
package cn.zendalia.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * 我的下载里的一首歌，对应 my_download 表，以 songurl 为键；status 的取值见 MyDownloadManager。
 */
@DatabaseTable(tableName = "my_download")
public class MyDownload implements Serializable {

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
	@DatabaseField
	public int status;
	@DatabaseField
	public int progress;
	@DatabaseField
	public int max;
	@DatabaseField
	public boolean isCare;
	/** 本地已有的伴奏 */
	@DatabaseField(foreign = true, columnName = "song_cache_id")
	public LocalAccompInfo localAccompInfo;

	/** 列表中是否展开菜单，不入库 */
	public boolean isShowMenu;
	/** 列表中是否显示提示，不入库 */
	public boolean isShowTips;
}
