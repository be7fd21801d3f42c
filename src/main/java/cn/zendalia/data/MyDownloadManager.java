/*
 * Keeps the local table of MyDownload rows in step with a download's life. A row is created once
 * per song URL, and its status column is then rewritten as the download moves on: 0 when added, 2
 * with progress, 3 on error and 4 when done. Rows are read back newest first, with any linked
 * LocalAccompInfo loaded. Every writer matches rows by songurl except one that matches by
 * lyricurl, so songurl acts as the key callers pass between calls. SQL failures are logged and
 * swallowed, so callers see null, -1 or simply no change.
 */
package cn.zendalia.data;

import android.text.TextUtils;

import cn.zendalia.KtvApp;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.model.MyDownload;
import cn.zendalia.preference.GlobalPreference;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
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

import org.json.JSONObject;

public final class MyDownloadManager extends DatabaseManager {
	/**
	 * Returns all download rows, newest ctime first, or null if the query or a refresh throws. The
	 * left join keeps downloads that have no linked cache row.
	 */
	public static List<MyDownload> getMyDownloadList(OrmHelper ormHelper) {
		List<MyDownload> result = null;
		QueryBuilder<MyDownload, Integer> qb = ormHelper.getMyDownloadDao()
				.queryBuilder();
		QueryBuilder<LocalAccompInfo, Integer> qbSongCache = ormHelper
				.getLocalAccompInfoDao().queryBuilder();
		try {
			qb.leftJoin(qbSongCache);
			qb.orderBy("ctime", false);
			Logger.verbose("MyDownloadManager",
					"getMyDownload = " + qb.prepare().getStatement());
			result = ormHelper.getMyDownloadDao().query(qb.prepare());
			if (result != null && !result.isEmpty()) {
				MyDownload myDownload;
				for (int i = 0; i < result.size(); i++) {
					myDownload = result.get(i);
					// The join only fills in the linked object's id, so each link with a positive
					// cid is refreshed to load the rest of its columns; links with cid 0 or below
					// are left as they are.
					if (myDownload.localAccompInfo != null
							&& myDownload.localAccompInfo.cid > 0) {
						ormHelper.getLocalAccompInfoDao().refresh(
								myDownload.localAccompInfo);
					}
				}
			}
		} catch (Exception e) {
			Logger.logException("MyDownloadManager", e);
			// Any failure discards the partial results, so callers get null rather than a
			// half-refreshed list.
			result = null;
		}
		return result;
	}

	/**
	 * Returns the first row whose songurl equals the argument, or null when none matches or the
	 * query fails. SelectArg binds the URL as a statement argument instead of writing it into the
	 * SQL text.
	 */
	public static MyDownload getMyDownloadByUrl(OrmHelper ormHelper,
			String songurl) {
		MyDownload result = null;
		QueryBuilder<MyDownload, Integer> qb = ormHelper.getMyDownloadDao()
				.queryBuilder();
		Where<MyDownload, Integer> where = qb.where();
		try {
			where.eq("songurl", new SelectArg(songurl));
			PreparedQuery<MyDownload> prepareQuery = qb.prepare();
			Logger.verbose("MyDownloadManager",
					"getMyDownloadByUrl = " + prepareQuery.getStatement());
			result = ormHelper.getMyDownloadDao().queryForFirst(prepareQuery);
		} catch (Exception e) {
			Logger.logException("MyDownloadManager", e);
		}
		return result;
	}

	/**
	 * 开始下载
	 * 
	 * @param ormHelper
	 */
	public static void addMyDownload(OrmHelper ormHelper, String accid,
			String lyricurl, String lyricpath, String singericon,
			String singerid, String singername, String songid, String songname,
			String songpath, String songurl, boolean canDownload) {
		// A null or empty URL is ignored, since every later update finds the row by songurl.
		if (songurl == null || songurl.length() <= 0) {
			return;
		}
		MyDownload oldMyDownload = getMyDownloadByUrl(ormHelper, songurl);
		// At most one row per songurl is created here; a second call for the same URL returns
		// without inserting or reporting.
		if (oldMyDownload != null) {
			return;
		}
		// 是否能够下载
		if (canDownload == false
				&& GlobalPreference.getInstance().isDownloadingAndPlaying() == false) {
			return;
		}
		oldMyDownload = new MyDownload();
		oldMyDownload.accid = accid;
		oldMyDownload.lyricurl = lyricurl;
		oldMyDownload.lyricpath = lyricpath;
		oldMyDownload.ctime = new Date();
		oldMyDownload.singericon = singericon;
		oldMyDownload.singerid = singerid;
		oldMyDownload.singername = singername;
		oldMyDownload.songid = songid;
		oldMyDownload.songname = songname;
		oldMyDownload.songpath = songpath;
		oldMyDownload.songurl = songurl;
		// Status 0 is the starting value; progressMyDownload later sets 2, errorMyDownload 3 and
		// the two downloaded methods 4.
		oldMyDownload.status = 0;
		// The remote counter is called before the insert, so it is reported even if create then
		// fails; the bare AjaxCallback means the response is not handled here.
		KtvApi.addDownTimes(KtvApp.instance, new AjaxCallback<JSONObject>(),
				oldMyDownload.singerid + "", oldMyDownload.songid + "");
		try {
			Logger.verbose("MyDownloadManager", "addMyDownload insert");
			ormHelper.getMyDownloadDao().create(oldMyDownload);
		} catch (SQLException e) {
			Logger.logException("MyDownloadManager", e);
		}
	}

	/**
	 * 更新下载信息
	 * 
	 * @param ormHelper
	 * @param singericon
	 * @param lyricurl
	 */
	public static void updateMyDownload(OrmHelper ormHelper, String accid,
			String lyricurl, String singericon, String singerid,
			String singername, String songname, String songurl) {
		// Builds an UPDATE that sets only the columns whose argument is non-null, so null means
		// leave as is; passing only songname, for example, changes that one column. Every row with
		// the given songurl is updated.
		UpdateBuilder<MyDownload, Integer> ub = ormHelper.getMyDownloadDao()
				.updateBuilder();
		try {
			if (accid != null) {
				ub.updateColumnValue("accid", accid);
			}
			if (lyricurl != null) {
				ub.updateColumnValue("lyricurl", new SelectArg(lyricurl));
			}
			if (singericon != null) {
				ub.updateColumnValue("singericon", new SelectArg(singericon));
			}
			if (singerid != null) {
				ub.updateColumnValue("singerid", singerid);
			}
			if (singername != null) {
				ub.updateColumnValue("singername", new SelectArg(singername));
			}
			if (songname != null) {
				ub.updateColumnValue("songname", new SelectArg(songname));
			}
			ub.where().eq("songurl", new SelectArg(songurl));
			Logger.verbose("MyDownloadManager",
					"updateMyDownload update ="
							+ ub.prepare().getStatement());
			ormHelper.getMyDownloadDao().update(ub.prepare());
		} catch (SQLException e) {
			Logger.logException("MyDownloadManager", e);
		}
	}

	/**
	 * Marks every row with this songurl as status 3; progress and ctime keep their stored values.
	 */
	public static void errorMyDownload(OrmHelper ormHelper, String songurl) {
		UpdateBuilder<MyDownload, Integer> ub = ormHelper.getMyDownloadDao()
				.updateBuilder();
		try {
			ub.updateColumnValue("status", 3);
			ub.where().eq("songurl", new SelectArg(songurl));
			Logger.verbose("MyDownloadManager",
					"errorMyDownload update ="
							+ ub.prepare().getStatement());
			ormHelper.getMyDownloadDao().update(ub.prepare());
		} catch (SQLException e) {
			Logger.logException("MyDownloadManager", e);
		}
	}

	/**
	 * Stores progress and max and sets status 2. Refreshing ctime here moves the row to the top of
	 * getMyDownloadList, which sorts by ctime descending.
	 */
	public static void progressMyDownload(OrmHelper ormHelper, int progress,
			int max, String songurl) {
		UpdateBuilder<MyDownload, Integer> ub = ormHelper.getMyDownloadDao()
				.updateBuilder();
		try {
			ub.updateColumnValue("status", 2);
			ub.updateColumnValue("progress", progress);
			ub.updateColumnValue("max", max);
			ub.updateColumnValue("ctime", new Date());
			ub.where().eq("songurl", new SelectArg(songurl));
			Logger.verbose("MyDownloadManager",
					"progressMyDownload update ="
							+ ub.prepare().getStatement());
			ormHelper.getMyDownloadDao().update(ub.prepare());
		} catch (SQLException e) {
			Logger.logException("MyDownloadManager", e);
		}
	}

	/**
	 * 下载完成
	 * 
	 * @param ormHelper
	 * @param songpath
	 * @param songurl
	 */
	public static void downloadedMyDownload(OrmHelper ormHelper,
			String songpath, String songurl) {
		String lyricpath = null;
		String singericon = null;
		Logger.verbose("MyDownloadManager", "downloadedMyDownload lyricpath = " + lyricpath
				+ ", songpath = " + songpath + ",singericon = " + singericon
				+ ",songurl = " + songurl);

		UpdateBuilder<MyDownload, Integer> ub = ormHelper.getMyDownloadDao()
				.updateBuilder();
		try {

			if (!TextUtils.isEmpty(lyricpath)) {
				ub.updateColumnValue("lyricpath", new SelectArg(lyricpath));
			}
			if (!TextUtils.isEmpty(songpath)) {
				ub.updateColumnValue("songpath", new SelectArg(songpath));
			}
			if (!TextUtils.isEmpty(singericon)) {
				ub.updateColumnValue("singericon", new SelectArg(singericon));
			}
			// Status 4 is written to every row matching songurl; songpath is replaced only when it
			// is non-empty, so an empty path keeps the stored one.
			ub.updateColumnValue("status", 4);
			ub.where().eq("songurl", new SelectArg(songurl));
			Logger.verbose("MyDownloadManager",
					"downloadedMyDownload update ="
							+ ub.prepare().getStatement());
			ormHelper.getMyDownloadDao().update(ub.prepare());
		} catch (SQLException e) {
			Logger.logException("MyDownloadManager", e);
		}
	}

	/**
	 * Same completion step as downloadedMyDownload but matched on lyricurl, so every row sharing
	 * that lyric URL gets status 4, and lyricpath is stored when one is given.
	 */
	public static void downloadedMyDownloadByLyricUrl(OrmHelper ormHelper,
			String lyricpath, String lyricurl) {
		String singericon = null;
		Logger.verbose("MyDownloadManager", "downloadedMyDownloadByLyricUrl lyricpath = "
				+ lyricpath + ",singericon = " + singericon + ",lyricurl = "
				+ lyricurl);
		UpdateBuilder<MyDownload, Integer> ub = ormHelper.getMyDownloadDao()
				.updateBuilder();
		try {
			if (!TextUtils.isEmpty(lyricpath)) {
				ub.updateColumnValue("lyricpath", new SelectArg(lyricpath));
			}
			if (!TextUtils.isEmpty(singericon)) {
				ub.updateColumnValue("singericon", new SelectArg(singericon));
			}
			ub.updateColumnValue("status", 4);
			ub.where().eq("lyricurl", new SelectArg(lyricurl));
			Logger.verbose("MyDownloadManager",
					"downloadedMyDownloadByLyricUrl update ="
							+ ub.prepare().getStatement());
			ormHelper.getMyDownloadDao().update(ub.prepare());
		} catch (SQLException e) {
			Logger.logException("MyDownloadManager", e);
		}
	}

	/**
	 * Sets the isCare flag on every row with this songurl.
	 */
	public static void careMyDownload(OrmHelper ormHelper, String songurl,
			boolean isCare) {
		UpdateBuilder<MyDownload, Integer> ub = ormHelper.getMyDownloadDao()
				.updateBuilder();
		try {
			ub.updateColumnValue("isCare", new SelectArg(isCare));
			ub.where().eq("songurl", new SelectArg(songurl));
			Logger.verbose("MyDownloadManager",
					"careMyDownload update ="
							+ ub.prepare().getStatement());
			ormHelper.getMyDownloadDao().update(ub.prepare());
		} catch (SQLException e) {
			Logger.logException("MyDownloadManager", e);
		}
	}

	/**
	 * Returns the number of rows deleted, 0 when no row has this songurl, or -1 when the delete
	 * throws.
	 */
	public static int deleteMyDownload(OrmHelper ormHelper, String songurl) {
		int result = -1;
		DeleteBuilder<MyDownload, Integer> db = ormHelper.getMyDownloadDao()
				.deleteBuilder();
		try {
			db.where().eq("songurl", new SelectArg(songurl));
			Logger.verbose("MyDownloadManager", "deleteLastestPlay = "
					+ db.prepare().getStatement());
			result = ormHelper.getMyDownloadDao().delete(db.prepare());
		} catch (SQLException e) {
			Logger.logException("MyDownloadManager", e);
		}
		return result;
	}

	/**
	 * Links the download to a cache row. The cache rows for accompurl come back highest cid first,
	 * so the newest one is stored in song_cache_id. If none exists, or the lookup failed and
	 * returned null, the download is left unlinked.
	 */
	public static void downloadAccompStarted(OrmHelper ormHelper, String songurl, String accompurl) {
		List<LocalAccompInfo> cacheInfos = SongCacheManager.getSongCacheByUrl(ormHelper, accompurl);
		if (cacheInfos != null && !cacheInfos.isEmpty()) {
			UpdateBuilder<MyDownload, Integer> ub = ormHelper.getMyDownloadDao().updateBuilder();
			try {
				ub.updateColumnValue("song_cache_id", cacheInfos.get(0));
				ub.where().eq("songurl", new SelectArg(songurl));
				Logger.verbose("MyDownloadManager", "downloadAccompStarted update =" 
			       + ub.prepare().getStatement());
	       ormHelper.getMyDownloadDao().update(ub.prepare());
			} catch (SQLException e) {
				Logger.logException("MyDownloadManager", e);
			}
		}

	}
	
	/**
	 * Clears song_cache_id, so getMyDownloadList no longer joins this download to a cache row.
	 */
	public static void downloadAccompError(OrmHelper ormHelper, String songurl) {
		UpdateBuilder<MyDownload, Integer> ub = ormHelper.getMyDownloadDao().updateBuilder();
		try {
			ub.updateColumnValue("song_cache_id", null);
			ub.where().eq("songurl", new SelectArg(songurl));
			Logger.verbose("MyDownloadManager", "downloadAccompError update =" 
		       + ub.prepare().getStatement());
       ormHelper.getMyDownloadDao().update(ub.prepare());
		} catch (SQLException e) {
			Logger.logException("MyDownloadManager", e);
		}
	}

	/**
	 * Only code in this package can construct it; every member is static.
	 */
	protected MyDownloadManager() {
		super(null);
	}
}
