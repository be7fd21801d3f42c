/*
 * Records each LocalAccompInfo row's progress through a download and an upload in a single status
 * column. A download, matched by url, goes 1 then 2, and ends at 4 on completion, 3 on cancel or
 * 11 on error. A recorded song, matched by path, goes 5 then 7, and ends at 9 on completion or 8
 * on cancel. Start methods update an existing row first and insert only when no row matched, so
 * repeated starts reuse the row. Queries take several values joined with OR and return rows
 * highest cid first. Deletes remove the row's files before the row, and failures are logged and
 * swallowed.
 */
package cn.zendalia.data;

import android.text.TextUtils;

import cn.zendalia.model.LocalAccompInfo;

import com.duowan.mktv.utils.Logger;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.io.File;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public final class SongCacheManager extends DatabaseManager {

    /**
     * Upsert keyed on url. The UPDATE resets progress to 0 and status to 1 and rewrites all
     * metadata on every matching row; a new row is inserted only when that update changes none.
     * For example, restarting a cancelled download at status 3 puts the same row back at status 1
     * instead of adding a duplicate.
     */
    public static void startDownloadSong(OrmHelper ormHelper, String name, String url, String accid, String singerid, String singername,
                                         String originurl, String lyricurl, String operasurl, String singertype) {
        // 先更新
        UpdateBuilder<LocalAccompInfo, Integer> ub = ormHelper.getLocalAccompInfoDao().updateBuilder();
        try {
            ub.updateColumnValue("name", new SelectArg(name));
            ub.updateColumnValue("url", new SelectArg(url));
            ub.updateColumnValue("accid", accid);
            ub.updateColumnValue("singerid", singerid);
            ub.updateColumnValue("singername", new SelectArg(singername));
            ub.updateColumnValue("originurl", new SelectArg(originurl));
            ub.updateColumnValue("lyricurl", new SelectArg(lyricurl));
            ub.updateColumnValue("operasurl", new SelectArg(operasurl));
            ub.updateColumnValue("singertype", singertype);
            ub.updateColumnValue("progress", 0);
            ub.updateColumnValue("status", 1);
            // ctime holds epoch milliseconds; the update writes the number, and the insert below
            // writes the same value as text because the field is a String.
            ub.updateColumnValue("ctime", new Date().getTime());
            ub.where().eq("url", new SelectArg(url));
            Logger.verbose("SongCacheManager", "startDownloadSong update =" + ub.prepare().getStatement());
            int count = ormHelper.getLocalAccompInfoDao().update(ub.prepare());
            // A count of 0 means no row has this url yet.
            if (count <= 0) {
                // 新插入
                LocalAccompInfo cacheInfo = new LocalAccompInfo();
                cacheInfo.name = name;
                cacheInfo.url = url;
                cacheInfo.accid = accid;
                cacheInfo.singerid = singerid;
                cacheInfo.singername = singername;
                cacheInfo.originurl = originurl;
                cacheInfo.lyricurl = lyricurl;
                cacheInfo.operasurl = operasurl;
                cacheInfo.singertype = singertype;
                cacheInfo.status = 1;
                cacheInfo.progress = 0;
                cacheInfo.ctime = String.valueOf((new Date()).getTime());
                // The insert has its own handler, so its failure is logged apart from a failed
                // update.
                try {
                    Logger.verbose("SongCacheManager", "startDownloadSong insert");
                    ormHelper.getLocalAccompInfoDao().create(cacheInfo);
                } catch (SQLException e) {
                    Logger.logException("SongCacheManager", e);
                }
            }
        } catch (SQLException e) {
            Logger.logException("SongCacheManager", e);
        }
    }

    /**
     * Marks the download complete with status 4 and stores the four local paths; each path is
     * bound as given, so a null argument writes null into that column.
     */
    public static void completeDownload(OrmHelper ormHelper, String url, String path, String originpath, String lyricpath, String operaspath) {
        UpdateBuilder<LocalAccompInfo, Integer> ub = ormHelper.getLocalAccompInfoDao().updateBuilder();
        try {
            ub.updateColumnValue("status", 4);
            ub.updateColumnValue("ctime", new Date().getTime());
            ub.updateColumnValue("path", new SelectArg(path));
            ub.updateColumnValue("originpath", new SelectArg(originpath));
            ub.updateColumnValue("lyricpath", new SelectArg(lyricpath));
            ub.updateColumnValue("operaspath", new SelectArg(operaspath));
            ub.where().eq("url", new SelectArg(url));
            Logger.verbose("SongCacheManager", "completeDownload=" + ub.prepare().getStatement());
            ormHelper.getLocalAccompInfoDao().update(ub.prepare());
        } catch (SQLException e) {
            Logger.logException("SongCacheManager", e);
        }
    }

    /**
     * Writes progress and max with status 2 and a fresh ctime; unlike the other writers, it does
     * not log the statement.
     */
    public static void progressDownload(OrmHelper ormHelper, String url, int progress, int max) {
        UpdateBuilder<LocalAccompInfo, Integer> ub = ormHelper.getLocalAccompInfoDao().updateBuilder();
        try {
            ub.updateColumnValue("status", 2);
            ub.updateColumnValue("ctime", new Date().getTime());
            ub.updateColumnValue("progress", progress);
            ub.updateColumnValue("max", max);
            ub.where().eq("url", new SelectArg(url));
            ormHelper.getLocalAccompInfoDao().update(ub.prepare());
        } catch (SQLException e) {
            Logger.logException("SongCacheManager", e);
        }
    }

    public static void errorDownload(OrmHelper ormHelper, String url) {
        UpdateBuilder<LocalAccompInfo, Integer> ub = ormHelper.getLocalAccompInfoDao().updateBuilder();
        try {
            // Besides keeping status 4, the ne clause means a finished row also keeps its ctime,
            // because the whole update skips it.
            ub.updateColumnValue("status", 11);
            ub.updateColumnValue("ctime", new Date().getTime());
            Where<LocalAccompInfo, Integer> where = ub.where();
            where.eq("url", new SelectArg(url)).and()
                    .ne("status", 4);//下载完成了,就不更改状态
            Logger.verbose("SongCacheManager", "errorDownload=" + ub.prepare().getStatement());
            ormHelper.getLocalAccompInfoDao().update(ub.prepare());
        } catch (SQLException e) {
            Logger.logException("SongCacheManager", e);
        }
    }

    /**
     * Sets status 3 on matching rows that have not reached 4, so a cancel arriving after
     * completion changes nothing.
     */
    public static void cancelDownload(OrmHelper ormHelper, String url) {
        UpdateBuilder<LocalAccompInfo, Integer> ub = ormHelper.getLocalAccompInfoDao().updateBuilder();
        try {
            ub.updateColumnValue("status", 3);
            ub.updateColumnValue("ctime", new Date().getTime());
            Where<LocalAccompInfo, Integer> where = ub.where();
            where.eq("url", new SelectArg(url)).and()
                    .ne("status", 4);
            Logger.verbose("SongCacheManager", "cancelDownload=" + ub.prepare().getStatement());
            ormHelper.getLocalAccompInfoDao().update(ub.prepare());
        } catch (SQLException e) {
            Logger.logException("SongCacheManager", e);
        }
    }

    /**
     * Each value adds one status = value clause and or(n) joins the last n clauses, so ("1", "2")
     * selects status = 1 OR status = 2. Results come highest cid first; null is returned when the
     * query fails.
     */
    public static List<LocalAccompInfo> getSongCacheByStatus(OrmHelper ormHelper,
            String... status) {
        List<LocalAccompInfo> result = null;
        QueryBuilder<LocalAccompInfo, Integer> qb = ormHelper
                .getLocalAccompInfoDao().queryBuilder();
        Where<LocalAccompInfo, Integer> where = qb.where();
        try {
            for (int i = 0; i < status.length; i++) {
                where.eq("status", status[i]);
            }
            where.or(status.length);
            qb.orderBy("cid", false);
            result = ormHelper.getLocalAccompInfoDao().query(qb.prepare());
        } catch (Exception e) {
            Logger.logException("SongCacheManager", e);
        }
        return result;
    }

    /**
     * Same OR-of-equals pattern as getSongCacheByStatus, matching url against each value bound
     * through SelectArg. MyDownloadManager.downloadAccompStarted relies on the descending cid
     * order to take the first element as the newest row for a URL.
     */
    public static List<LocalAccompInfo> getSongCacheByUrl(OrmHelper ormHelper,
            String... url) {
        List<LocalAccompInfo> result = null;
        QueryBuilder<LocalAccompInfo, Integer> qb = ormHelper
                .getLocalAccompInfoDao().queryBuilder();
        Where<LocalAccompInfo, Integer> where = qb.where();
        try {
            for (int i = 0; i < url.length; i++) {
                where.eq("url", new SelectArg(url[i]));
            }
            where.or(url.length);
            qb.orderBy("cid", false);
            result = ormHelper.getLocalAccompInfoDao().query(qb.prepare());
        } catch (Exception e) {
            Logger.logException("SongCacheManager", e);
        }
        return result;
    }

    /**
     * Matches cid against each given value, joined with OR, highest cid first.
     */
    public static List<LocalAccompInfo> getSongCacheByCid(OrmHelper ormHelper,
            String... cid) {
        List<LocalAccompInfo> result = null;
        QueryBuilder<LocalAccompInfo, Integer> qb = ormHelper
                .getLocalAccompInfoDao().queryBuilder();
        Where<LocalAccompInfo, Integer> where = qb.where();
        try {
            for (int i = 0; i < cid.length; i++) {
                where.eq("cid", cid[i]);
            }
            where.or(cid.length);
            qb.orderBy("cid", false);
            result = ormHelper.getLocalAccompInfoDao().query(qb.prepare());
        } catch (Exception e) {
            Logger.logException("SongCacheManager", e);
        }
        return result;
    }

    /**
     * Deletes up to four files recorded on the row, then the row itself. File results are ignored,
     * so a missing or undeletable file does not stop the row being removed. If no row has this
     * cid, queryForId yields null, the field access throws, and false is returned with nothing
     * deleted.
     */
    public static boolean deleteSongCacheWithFiles(OrmHelper ormHelper, int cid) {
        boolean result = false;
        try {
            LocalAccompInfo cacheInfo = ormHelper.getLocalAccompInfoDao()
                    .queryForId(cid);
            deleteFile(cacheInfo.path);
            deleteFile(cacheInfo.lyricpath);
            deleteFile(cacheInfo.operaspath);
            deleteFile(cacheInfo.originpath);
            ormHelper.getLocalAccompInfoDao().deleteById(cid);
            result = true;
        } catch (Exception e) {
            Logger.logException("SongCacheManager", e);
        }
        return result;
    }

    /**
     * Like deleteSongCacheWithFiles but removes only the file at path; the lyric, operas and
     * origin files stay on disk.
     */
    public static boolean deleteSongCache(OrmHelper ormHelper, int cid) {
        boolean result = false;
        try {
            LocalAccompInfo cacheInfo = ormHelper.getLocalAccompInfoDao()
                    .queryForId(cid);
            deleteFile(cacheInfo.path);
            ormHelper.getLocalAccompInfoDao().deleteById(cid);
            result = true;
        } catch (Exception e) {
            Logger.logException("SongCacheManager", e);
        }
        return result;
    }

    /**
     * Returns true only when a non-empty path names an existing regular file and the delete
     * succeeds; directories and missing paths give false.
     */
    private static boolean deleteFile(String filepath) {
        File file;
        boolean result = false;
        if (!TextUtils.isEmpty(filepath)) {
            Logger.debug("SongCacheManager", "deleteFile = " + filepath);
            file = new File(filepath);
            if (file.exists() && file.isFile()) {
                result = file.delete();
            }
        }
        return result;
    }

    /**
     * Matches the accid column against each given value, joined with OR, highest cid first.
     */
    public static List<LocalAccompInfo> getSongCacheByAccid(OrmHelper ormHelper,
            String... url) {
        List<LocalAccompInfo> result = null;
        QueryBuilder<LocalAccompInfo, Integer> qb = ormHelper
                .getLocalAccompInfoDao().queryBuilder();
        Where<LocalAccompInfo, Integer> where = qb.where();
        try {
            for (int i = 0; i < url.length; i++) {
                where.eq("accid", url[i]);
            }
            where.or(url.length);
            qb.orderBy("cid", false);
            result = ormHelper.getLocalAccompInfoDao().query(qb.prepare());
        } catch (Exception e) {
            Logger.logException("SongCacheManager", e);
        }
        return result;
    }

    // 录过音歌曲缓存到本地
    public static void prepareUploadSong(OrmHelper ormHelper, String name, String path, String score, String accid, String rank,
                                         String lyricpath, int songtime) {
        // 先更新
        UpdateBuilder<LocalAccompInfo, Integer> ub = ormHelper.getLocalAccompInfoDao().updateBuilder();
        // Upsert keyed on path. The update sets status 5 and the recording's details on any row
        // with this path, and a new row is inserted only when none matched.
        try {
            ub.updateColumnValue("name", new SelectArg(name));
            ub.updateColumnValue("path", new SelectArg(path));
            // The update stores score as the given text, while the insert below parses it to an
            // int.
            ub.updateColumnValue("score", score);
            ub.updateColumnValue("accid", accid);
            ub.updateColumnValue("rank", rank);
            ub.updateColumnValue("status", 5);
            ub.updateColumnValue("ctime", new java.util.Date().getTime());
            ub.updateColumnValue("lyricpath", new SelectArg(lyricpath));
            ub.updateColumnValue("songtime", songtime);
            ub.where().eq("path", new SelectArg(path));
            Logger.verbose("SongCacheManager", "prepareUploadSong update =" + ub.prepare().getStatement());
            int count = ormHelper.getLocalAccompInfoDao().update(ub.prepare());
            if (count <= 0) {
                // 新插入
                LocalAccompInfo cacheInfo = new LocalAccompInfo();
                cacheInfo.name = name;
                cacheInfo.path = path;
                try {
                    // A score that is not an integer, such as null or "88.5", is logged and the
                    // field keeps its default, but the row is still inserted.
                    cacheInfo.score = Integer.parseInt(score);
                } catch (NumberFormatException e) {
                    Logger.error("SongCacheManager", "score format error = " + score);
                }
                cacheInfo.accid = accid;
                cacheInfo.rank = rank;
                cacheInfo.status = 5;
                cacheInfo.ctime = String.valueOf((new Date()).getTime());
                cacheInfo.lyricpath = lyricpath;
                cacheInfo.songtime = songtime;
                try {
                    Logger.verbose("SongCacheManager", "prepareUploadSong insert");
                    ormHelper.getLocalAccompInfoDao().create(cacheInfo);
                } catch (SQLException e) {
                    Logger.logException("SongCacheManager", e);
                }
            }
        } catch (SQLException e) {
            Logger.logException("SongCacheManager", e);
        }
    }

    /**
     * Marks the upload finished with status 9 and stores the given songid and singerid on rows
     * with this path.
     */
    public static void completeUpload(OrmHelper ormHelper, String path, String songid,
            String singerid) {
        UpdateBuilder<LocalAccompInfo, Integer> ub = ormHelper.getLocalAccompInfoDao().updateBuilder();
        try {
            ub.updateColumnValue("status", 9);
            ub.updateColumnValue("songid", songid);
            ub.updateColumnValue("singerid", singerid);
            ub.updateColumnValue("ctime", new java.util.Date().getTime());
            ub.where().eq("path", new SelectArg(path));
            Logger.verbose("SongCacheManager", "completeUpload=" + ub.prepare().getStatement());
            ormHelper.getLocalAccompInfoDao().update(ub.prepare());
        } catch (SQLException e) {
            Logger.logException("SongCacheManager", e);
        }
    }

    /**
     * Sets status 7 with progress, max and a fresh ctime on rows matched by path.
     */
    public static void progressUpload(OrmHelper ormHelper, String path, int progress, int max) {
        UpdateBuilder<LocalAccompInfo, Integer> ub = ormHelper.getLocalAccompInfoDao().updateBuilder();
        try {
            ub.updateColumnValue("status", 7);
            ub.updateColumnValue("progress", progress);
            ub.updateColumnValue("max", max);
            ub.updateColumnValue("ctime", new java.util.Date().getTime());
            ub.where().eq("path", new SelectArg(path));
            Logger.verbose("SongCacheManager", "progressUpload=" + ub.prepare().getStatement());
            ormHelper.getLocalAccompInfoDao().update(ub.prepare());
        } catch (SQLException e) {
            Logger.logException("SongCacheManager", e);
        }
    }

    /**
     * Status 8 applies only to rows not yet at 9, so a cancel after a finished upload leaves the
     * row unchanged.
     */
    public static void cancelUpload(OrmHelper ormHelper, String path) {
        UpdateBuilder<LocalAccompInfo, Integer> ub = ormHelper.getLocalAccompInfoDao().updateBuilder();
        try {
            ub.updateColumnValue("status", 8);
            ub.updateColumnValue("ctime", new java.util.Date().getTime());
            Where<LocalAccompInfo, Integer> where = ub.where();
            where.eq("path", new SelectArg(path)).and().ne("status", 9);
            Logger.verbose("SongCacheManager", "cancelUpload=" + ub.prepare().getStatement());
            ormHelper.getLocalAccompInfoDao().update(ub.prepare());
        } catch (SQLException e) {
            Logger.logException("SongCacheManager", e);
        }
    }

    /**
     * Only code in this package can construct it; every member is static.
     */
    protected SongCacheManager() {
        super(null);
    }
}
