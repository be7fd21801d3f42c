package cn.zendalia.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.zendalia.model.BizCache;
import cn.zendalia.model.LatestPlay;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.model.MyDownload;
import cn.zendalia.model.UserCache;

import com.duowan.mktv.utils.Logger;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 操作数据库帮助类
 */
public class OrmHelper extends OrmLiteSqliteOpenHelper {
	/**
	 * Raising _CURRENT_VERSION makes the platform call onUpgrade with the old version on existing
	 * installs.
	 */
	private static final String _DATABASENAME = "ktv.db";
	private static final int _CURRENT_VERSION = 23;

	private Dao<LatestPlay, Integer> latestPlayDao = null;

	private Dao<LocalAccompInfo, Integer> localAccompInfoDao;
	
	private Dao<UserCache, Integer> userCacheDao;

	private Dao<MyDownload, Integer> myDownloadDao;

	public OrmHelper(Context context) {
		super(context, _DATABASENAME, null, _CURRENT_VERSION);
	}

	/**
	 * This is called when the database is first created. 
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		// Any table creation failure is rethrown, so the database cannot open half-created.
		try {
			Logger.info(OrmHelper.class.getName(), "onCreate");
			TableUtils.createTable(connectionSource, LatestPlay.class);
			TableUtils.createTable(connectionSource, BizCache.class);
			TableUtils.createTable(connectionSource, LocalAccompInfo.class);
			TableUtils.createTable(connectionSource, UserCache.class);
			TableUtils.createTable(connectionSource, MyDownload.class);
		} catch (SQLException e) {
			Logger.logException(OrmHelper.class.getName()
					+ "Can't create database", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * This is called when your application is upgraded and it has a higher version
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		Logger.info(this, "database update oldVersion=" + oldVersion + ",newVersion="+newVersion);
		try {
			// The upgrade steps are cumulative ranges: an older version runs every step from its
			// own version up to 22, in this order.
			if (oldVersion >= 19 && oldVersion <= 22) {
				TableUtils.createTable(connectionSource, LatestPlay.class);
				TableUtils.createTable(connectionSource, MyDownload.class);
			}
			
			// Adds the songtime column for versions 19 to 21.
			if (oldVersion >= 19 && oldVersion <= 21)
			{
				// 添加时长
				Logger.info(this, "ALTER TABLE song_cache add songtime INTEGER;");
				db.execSQL("ALTER TABLE song_cache add songtime INTEGER;");
			}
			// Deletes rows with status 4 for versions 19 and 20.
			if (oldVersion >= 19 && oldVersion <= 20) {
				// 修改song_cache表，删除status==4的数据
				Logger.info(this, "DELETE FROM song_cache WHERE status = ?;");
				db.execSQL("DELETE FROM song_cache WHERE status = ?;", new Object[] { 4 });
			}
			// Only version 19 lacks the singertype column.
			if (oldVersion == 19) {
				Logger.info(this, "ALTER TABLE song_cache add singertype TEXT;");
				db.execSQL("ALTER TABLE song_cache add singertype TEXT;");
			}
			// Versions below 19 are not migrated: the cache tables are dropped and all tables
			// rebuilt by onCreate, losing their data.
			if (oldVersion < 19) {
				Logger.info(this, "DROP TABLE IF EXISTS biz_cache");
				db.execSQL("DROP TABLE IF EXISTS biz_cache");
				Logger.info(this, "DROP TABLE IF EXISTS song_cache");
				db.execSQL("DROP TABLE IF EXISTS song_cache");
				Logger.info(this, "DROP TABLE IF EXISTS user_cache");
				db.execSQL("DROP TABLE IF EXISTS user_cache");

				onCreate(db);
			}
			
		} catch (SQLException e) {
			Logger.logException(OrmHelper.class.getName()
					+ "Can't upgrade database", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the Database Access Object (DAO) for the LatestPlay class. It
	 * will create it or just give the cached value.
	 */
	public final Dao<LatestPlay, Integer> getLatestPlayDao() {
		if (latestPlayDao == null) {
			try {
				latestPlayDao = getDao(LatestPlay.class);
			} catch (SQLException e) {
				Logger.logException(this, e);
			}
		}
		return latestPlayDao;
	}
	
	/**
	 * Returns the Database Access Object (DAO) for the LocalAccompInfo class. It
	 * will create it or just give the cached value.
	 */
	public final Dao<LocalAccompInfo, Integer> getLocalAccompInfoDao() {
		if (localAccompInfoDao == null) {
			try {
				localAccompInfoDao = getDao(LocalAccompInfo.class);
			} catch (SQLException e) {
				Logger.logException(this, e);
			}
		}
		return localAccompInfoDao;
	}
	
	/**
	 * Returns the Database Access Object (DAO) for the UserCache class. It
	 * will create it or just give the cached value.
	 */
	public final Dao<UserCache, Integer> getUserCacheDao() {
		if (userCacheDao == null) {
			try {
				userCacheDao = getDao(UserCache.class);
			} catch (SQLException e) {
				Logger.logException(this, e);
			}
		}
		return userCacheDao;
	}

	/**
	 * Returns the Database Access Object (DAO) for the MyDownload class. It
	 * will create it or just give the cached value.
	 */
	public final Dao<MyDownload, Integer> getMyDownloadDao() {
		if (myDownloadDao == null) {
			try {
				myDownloadDao = getDao(MyDownload.class);
			} catch (SQLException e) {
				Logger.logException(this, e);
			}
		}
		return myDownloadDao;
	}
	
	/**
	 * Close the database connections and clear the cached LatestPlay DAO.
	 */
	@Override
	public void close() {
		super.close();
		latestPlayDao = null;
	}

}
