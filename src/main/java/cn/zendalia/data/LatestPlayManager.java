/*
 * Keeps a recently-played table keyed by song URL, using static ORMLite queries on a supplied
 * OrmHelper. Reads return rows newest first, with their linked accompaniment rows refreshed.
 * Adding inserts a new row and trims the oldest once the table passes 200. With forUpdate it
 * instead overwrites the non-null fields of an existing row. The remaining methods set download,
 * care and accompaniment-link columns on rows matched by song or lyric URL. SQL errors are logged
 * and swallowed, so callers see null, -1, or simply no change.
 */
package cn.zendalia.data;

import android.text.TextUtils;

import cn.zendalia.model.LatestPlay;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.preference.GlobalPreference;

import com.duowan.mktv.utils.Logger;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public final class LatestPlayManager extends DatabaseManager {

	/**
	 * Left-joins the accompaniment table and sorts by ctime descending, so index 0 is the newest
	 * play. Each linked LocalAccompInfo with cid > 0 is then refreshed, so its remaining fields
	 * are read from its own table.
	 */
	public static List<LatestPlay> getLatestPlays(OrmHelper helper) {
		QueryBuilder<LatestPlay, Integer> latestPlayQueryBuilder = helper
				.getLatestPlayDao().queryBuilder();
		QueryBuilder<LocalAccompInfo, Integer> localAccompInfoQueryBuilder = helper
				.getLocalAccompInfoDao().queryBuilder();

		try {
			latestPlayQueryBuilder.leftJoin(localAccompInfoQueryBuilder);
			latestPlayQueryBuilder.orderBy("ctime", false);
			Logger.verbose("LatestPlayManager", "getLatestPlay = "
					+ latestPlayQueryBuilder.prepare().getStatement());
			List<LatestPlay> latestPlays = helper.getLatestPlayDao()
					.query(latestPlayQueryBuilder.prepare());
			if (latestPlays != null && latestPlays.size() > 0) {
				for (int i = 0; i < latestPlays.size(); i++) {
					LatestPlay play = latestPlays.get(i);
					if (play.localAccompInfo != null
							&& play.localAccompInfo.cid > 0) {
						helper.getLocalAccompInfoDao().refresh(
								play.localAccompInfo);
					}
				}
			}
			return latestPlays;
		} catch (Exception e) {
			// Any exception, including one during a refresh, makes the whole call return null
			// rather than a partial list.
			Logger.logException("LatestPlayManager", e);
		}
		return null;
	}

	/**
	 * Returns the first row whose songurl equals url, or null when none matches or the query
	 * fails.
	 */
	private static LatestPlay getLatestPlayByUrl(OrmHelper helper, String url) {
		QueryBuilder<LatestPlay, Integer> queryBuilder = helper
				.getLatestPlayDao().queryBuilder();
		Where<LatestPlay, Integer> where = queryBuilder.where();
		LatestPlay latestPlay = null;

		try {
			where.eq("songurl", url);

			PreparedQuery<LatestPlay> preparedQuery = queryBuilder.prepare();
			Logger.verbose("LatestPlayManager", "getLatestPlayByUrl = "
					+ preparedQuery.getStatement());
			latestPlay = helper.getLatestPlayDao().queryForFirst(
					preparedQuery);

		} catch (Exception e) {
			Logger.logException("LatestPlayManager", e);
		}
		return latestPlay;
	}

	/**
	 * Insert-only variant: if a row for songurl already exists, it is left unchanged.
	 */
	public static void addLatestPlay(OrmHelper helper, String accid,
			String lyricurl, String lyricpath, String singericon,
			String singerid, String singername, String songid, String songname,
			String songpath, String songurl) {
		addOrUpdateLatestPlay(helper, accid, lyricurl, lyricpath, singericon,
				singerid, singername, songid, songname, songpath, songurl,
				false);
	}

	public static void addOrUpdateLatestPlay(OrmHelper helper, String accid,
			String lyricurl, String lyricpath, String singericon,
			String singerid, String singername, String songid, String songname,
			String songpath, String songurl, boolean forUpdate) {

		// A null or empty songurl is ignored because it is the key for every lookup and update
		// below.
		if (songurl == null || songurl.length() <= 0)
			return;

		// With forUpdate false and an existing row, nothing at all happens.
		if (getLatestPlayByUrl(helper, songurl) != null) {
			if (forUpdate)// 更新
			{
				UpdateBuilder<LatestPlay, Integer> updateBuilder = helper
						.getLatestPlayDao().updateBuilder();
				try {
					// Null arguments leave their columns untouched; songid and songurl are never
					// rewritten in this branch.
					if (accid != null)
						updateBuilder.updateColumnValue("accid", accid);

					if (lyricurl != null)
						updateBuilder.updateColumnValue("lyricurl", lyricurl);

					if (lyricpath != null)
						updateBuilder.updateColumnValue("lyricpath", lyricpath);

					if (singericon != null)
						updateBuilder.updateColumnValue("singericon",
								singericon);

					if (singerid != null)
						updateBuilder.updateColumnValue("singerid", singerid);

					if (singername != null)
						updateBuilder.updateColumnValue("singername",
								singername);

					if (songname != null)
						updateBuilder.updateColumnValue("songname", songname);

					if (songpath != null)
						updateBuilder.updateColumnValue("songpath", songpath);

					// Always true inside this branch, so an update also moves the row to the front
					// of the newest-first list.
					if (forUpdate)
						updateBuilder.updateColumnValue("ctime", new Date());

					// SelectArg binds the URL as a query parameter, and every row with this
					// songurl is updated.
					updateBuilder.where().eq("songurl",
							new SelectArg(songurl));
					Logger.verbose("LatestPlayManager",
							"updateLastestPlay update ="
									+ updateBuilder.prepare().getStatement());
					helper.getLatestPlayDao().update(
							updateBuilder.prepare());
				} catch (SQLException e) {
					Logger.logException("LatestPlayManager", e);
				}

			}

		} else {
			// 如果记录大于200条，删除最旧的一条
			List<LatestPlay> latestPlays = getLatestPlays(helper);
			// Only one row is removed per insert, and it is the last one, which is the oldest
			// under the newest-first sort. With 201 rows, one is dropped and the insert brings the
			// count back to 201.
			if (latestPlays != null && latestPlays.size() > 200) {
				try {
					helper.getLatestPlayDao().delete(
							latestPlays.get(latestPlays.size() - 1));
				} catch (SQLException e) {
					Logger.logException("LatestPlayManager", e);
				}
			}

			// 增加一条
			LatestPlay latestplay = new LatestPlay();
			latestplay.accid = accid;
			latestplay.lyricurl = lyricurl;
			latestplay.lyricpath = lyricpath;
			latestplay.ctime = new Date();
			latestplay.singericon = singericon;
			latestplay.singerid = singerid;
			latestplay.singername = singername;
			latestplay.songid = songid;
			latestplay.songname = songname;
			latestplay.songpath = songpath;
			latestplay.songurl = songurl;
			// New rows start with status 0; markLatestPlayDownloaded later sets it to 1.
			latestplay.status = 0;
			try {
				Logger.verbose("LatestPlayManager", "addLastestPlay insert");
				helper.getLatestPlayDao().create(latestplay);
			} catch (SQLException e) {
				Logger.logException("LatestPlayManager", e);
			}
		}

	}

	/**
	 * 下载列表下载后更新状态。
	 * 
	 * @param songpath
	 * @param songurl
	 */
	public static void markLatestPlayDownloaded(OrmHelper helper, String songpath,
			String songurl) {
		// lyricpath and singericon are always null here, so of the path columns only songpath can
		// be written, and only when non-empty.
		String lyricpath = null;
		String singericon = null;

		Logger.verbose("LatestPlayManager", "lyricpath = " + lyricpath
				+ ", songpath = " + songpath + ",singericon = " + singericon
				+ ",songurl = " + songurl);
		UpdateBuilder<LatestPlay, Integer> updateBuilder = helper
				.getLatestPlayDao().updateBuilder();
		try {
			if (!TextUtils.isEmpty(lyricpath))
				updateBuilder.updateColumnValue("lyricpath", new SelectArg(
						lyricpath));
			if (!TextUtils.isEmpty(songpath))
				updateBuilder.updateColumnValue("songpath", new SelectArg(
						songpath));
			if (!TextUtils.isEmpty(singericon))
				updateBuilder.updateColumnValue("singericon", new SelectArg(
						singericon));
			// Every row with this songurl gets status 1. isDownloaded is set true only when the
			// download-while-playing preference is on.
			updateBuilder.updateColumnValue("status", 1);
			if (GlobalPreference.getInstance().isDownloadingAndPlaying())
				updateBuilder.updateColumnValue("isDownloaded", true);

			updateBuilder.where().eq("songurl", new SelectArg(songurl));
			Logger.verbose("LatestPlayManager", "downloadedLastestPlay update ="
					+ updateBuilder.prepare().getStatement());
			helper.getLatestPlayDao().update(updateBuilder.prepare());
		} catch (SQLException e) {
			Logger.logException("LatestPlayManager", e);
		}
	}

	/**
	 * 根据歌词url更新 最近播放 的歌词路径
	 * 
	 * @param lyricpath
	 * @param lyricurl
	 */
	public static void markDownloadedByLyricUrl(OrmHelper helper, String lyricpath,
			String lyricurl) {
		// singericon is always null, so lyricpath is the only column this can write, and only when
		// non-empty.
		String singericon = null;

		Logger.verbose(
				"LatestPlayManager",
				"downloadedLastestPlayByLyricUrl lyricpath = " + lyricpath
						+ ",singericon = " + singericon + ",lyricurl = "
						+ lyricurl);
		UpdateBuilder<LatestPlay, Integer> updateBuilder = helper
				.getLatestPlayDao().updateBuilder();
		try {
			if (!TextUtils.isEmpty(lyricpath))
				updateBuilder.updateColumnValue("lyricpath", new SelectArg(
						lyricpath));
			if (!TextUtils.isEmpty(singericon))
				updateBuilder.updateColumnValue("singericon", new SelectArg(
						singericon));

			// Matches on lyricurl rather than songurl, so every row that shares this lyric URL is
			// updated.
			updateBuilder.where().eq("lyricurl", new SelectArg(lyricurl));
			Logger.verbose("LatestPlayManager", "downloadedLastestPlay update ="
					+ updateBuilder.prepare().getStatement());
			helper.getLatestPlayDao().update(updateBuilder.prepare());
		} catch (SQLException e) {
			Logger.logException("LatestPlayManager", e);
		}
	}

	/**
	 * Sets isCare on all rows with this songurl without touching ctime, so the play order is kept.
	 */
	public static void setLatestPlayCare(OrmHelper helper, String songurl,
			boolean isCare) {
		UpdateBuilder<LatestPlay, Integer> updateBuilder = helper
				.getLatestPlayDao().updateBuilder();
		try {
			updateBuilder
					.updateColumnValue("isCare", new SelectArg(isCare));
			updateBuilder.where().eq("songurl", new SelectArg(songurl));
			Logger.verbose("LatestPlayManager", "careLastestPlay update ="
					+ updateBuilder.prepare().getStatement());
			helper.getLatestPlayDao().update(updateBuilder.prepare());
		} catch (SQLException e) {
			Logger.logException("LatestPlayManager", e);
		}
	}

	/**
	 * Shorthand for setMyDownloaded with true.
	 */
	public static void markMyDownloaded(OrmHelper helper, String songurl) {
		setMyDownloaded(helper, songurl, true);
	}

	public static void setMyDownloaded(OrmHelper helper, String songurl,
			boolean isDownloaded) {
		UpdateBuilder<LatestPlay, Integer> updateBuilder = helper
				.getLatestPlayDao().updateBuilder();
		try {
			updateBuilder.updateColumnValue("isDownloaded", new SelectArg(
					isDownloaded));
			// Unlike setLatestPlayCare, this stamps ctime with the current time, moving the row to
			// the front whether the flag is set or cleared.
			updateBuilder.updateColumnValue("ctime", new Date());
			updateBuilder.where().eq("songurl", new SelectArg(songurl));
			Logger.verbose("LatestPlayManager", "myDownloadLastestPlay update ="
					+ updateBuilder.prepare().getStatement());
			helper.getLatestPlayDao().update(updateBuilder.prepare());
		} catch (SQLException e) {
			Logger.logException("LatestPlayManager", e);
		}
	}

	/**
	 * Returns the number of rows deleted: 0 when none matched, -1 when the delete threw.
	 */
	public static int deleteLatestPlay(OrmHelper helper, String songurl) {
		DeleteBuilder<LatestPlay, Integer> deleteBuilder = helper
				.getLatestPlayDao().deleteBuilder();
		int count = -1;
		try {
			deleteBuilder.where().eq("songurl", new SelectArg(songurl));
			Logger.verbose("LatestPlayManager", "deleteLastestPlay = "
					+ deleteBuilder.prepare().getStatement());
			count = helper.getLatestPlayDao().delete(deleteBuilder.prepare());
		} catch (SQLException e) {
			Logger.logException("LatestPlayManager", e);
		}
		return count;
	}

	/**
	 * 开始下载伴奏，如果本地已有该伴奏，更新song_cache_id；否则不做处理
	 * 
	 * @param songurl
	 * @param lyricurl
	 */
	public static void markAccompDownloadStarted(OrmHelper helper, String songurl,
			String lyricurl) {

		Logger.verbose("LatestPlayManager", "downloadAccompStarted = "
				+ songurl + "," + lyricurl);
		// 检查本地是否已经有这首伴奏了，如果有更新状态，否则什么都不做
		List<LocalAccompInfo> lyricBeans = SongCacheManager.getSongCacheByUrl(helper,
				new String[] { lyricurl });
		// The accompaniment is looked up by lyric URL. The first match is linked to rows with this
		// songurl through song_cache_id; with no match, nothing is written.
		if (lyricBeans != null && !lyricBeans.isEmpty()) {

			// 更新这首歌的状态
			UpdateBuilder<LatestPlay, Integer> updateBuilder = helper
					.getLatestPlayDao().updateBuilder();
			try {
				updateBuilder.updateColumnValue("song_cache_id",
						lyricBeans.get(0));
				updateBuilder.where().eq("songurl", new SelectArg(songurl));
				Logger.verbose(
						"LatestPlayManager",
						"downloadAccomp update ="
								+ updateBuilder.prepare().getStatement());
				helper.getLatestPlayDao().update(updateBuilder.prepare());
			} catch (SQLException e) {
				Logger.logException("LatestPlayManager", e);
			}
		}

	}

	/**
	 * 下载伴奏失败了，更新状态
	 * 
	 * @param songurl
	 * @param accompurl
	 */
	public static void markAccompDownloadError(OrmHelper helper, String songurl,
			String accompurl) {

		Logger.verbose("LatestPlayManager", "downloadAccompError = " + songurl
				+ "," + accompurl);
		UpdateBuilder<LatestPlay, Integer> updateBuilder = helper
				.getLatestPlayDao().updateBuilder();
		try {
			// accompurl is only logged, and the link is cleared by song URL alone. The cast merely
			// gives the null a type.
			updateBuilder
					.updateColumnValue("song_cache_id", (LocalAccompInfo) null);
			updateBuilder.where().eq("songurl", new SelectArg(songurl));
			Logger.verbose("LatestPlayManager", "downloadAccompError update ="
					+ updateBuilder.prepare().getStatement());
			helper.getLatestPlayDao().update(updateBuilder.prepare());
		} catch (SQLException e) {
			Logger.logException("LatestPlayManager", e);
		}
	}

	/**
	 * Every method above is static and receives its OrmHelper as an argument, so no instance is
	 * needed to use them.
	 */
	protected LatestPlayManager() {
		super(null);
	}

}
