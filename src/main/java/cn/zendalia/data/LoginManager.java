/*
 * Keeps the login in the shared CookieStore; the user counts as logged in while an unexpired uid
 * cookie is there. updateLoginCookies replaces the store and mirrors each cookie into a user_cache
 * row. restoreLogin rebuilds the store from those rows, and logout empties both. Each of these
 * clears the store before refilling it. Database errors are only logged, so the store and the
 * table can then disagree.
 */
package cn.zendalia.data;

import cn.zendalia.model.UserCache;

import com.duowan.mktv.net.CookieHolder;
import com.duowan.mktv.utils.Logger;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * 登录状态。登录成功后服务器在 cookie 中给出 uid 与 token：这些 cookie 放在 CookieHolder 里随私有请求
 * 发出，同时逐条存进 user_cache 表，应用重启后由 restoreLogin 读回；退出登录时两处一起清空。
 */
public final class LoginManager {

	/** user_cache 表中 uid 列的列名 */
	public static final String uidColumn = "uid";

	/** 服务器写入的登录 cookie */
	public static final String UID_COOKIE = "uid";
	public static final String TOKEN_COOKIE = "token";

	public static boolean isLoggedIn() {
		return getLoginUid() != null;
	}

	/**
	 * @return 登录用户的uid，未登录时为 null
	 */
	public static String getLoginUid() {
		return getCookieValue(UID_COOKIE);
	}

	/**
	 * @return 登录会话的 token，未登录时为 null
	 */
	public static String getLoginToken() {
		return getCookieValue(TOKEN_COOKIE);
	}

	/**
	 * Returns the first unexpired cookie with this name; an expired match is skipped rather than
	 * ending the search, and null means no live match was found.
	 */
	private static String getCookieValue(String name) {
		Date now = new Date();
		for (Cookie cookie : CookieHolder.getCookieStore().getCookies()) {
			if (name.equals(cookie.getName()) && !cookie.isExpired(now)) {
				return cookie.getValue();
			}
		}
		return null;
	}

	/**
	 * 登录成功：用这次返回的 cookie 替换原来的登录信息，并存进 user_cache 表。
	 */
	public static void updateLoginCookies(OrmHelper helper, String username, List<Cookie> cookies) {
		CookieStore store = CookieHolder.getCookieStore();
		store.clear();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				store.addCookie(cookie);
			}
		}
		// The uid is read after the store is refilled, so every row written below carries this
		// login's uid, or null if its cookies had none.
		String uid = getLoginUid();
		try {
			Dao<UserCache, Integer> dao = helper.getUserCacheDao();
			// The whole table is emptied first, so it holds only the latest login's cookies.
			dao.deleteBuilder().delete();
			if (cookies != null) {
				for (Cookie cookie : cookies) {
					UserCache row = new UserCache();
					row.username = username;
					row.uid = uid;
					row.key = cookie.getName();
					row.value = cookie.getValue();
					row.domain = cookie.getDomain();
					row.path = cookie.getPath();
					// 有效期存为秒数，0 表示会话 cookie
					Date expiry = cookie.getExpiryDate();
					// Dividing by 1000 drops the milliseconds; for example, 1234567 ms is stored
					// as 1234 seconds, and restoreLogin multiplies back to 1234000.
					row.expiry = expiry == null ? 0 : (int) (expiry.getTime() / 1000);
					row.version = cookie.getVersion();
					row.ctime = String.valueOf(System.currentTimeMillis());
					dao.create(row);
				}
			}
		} catch (SQLException e) {
			Logger.logException("LoginManager", e);
		}
	}

	/**
	 * 从 user_cache 表读回上次登录的 cookie（过期的不再使用）。
	 * 
	 * @return 读回后是否处于登录状态
	 */
	public static boolean restoreLogin(OrmHelper helper) {
		CookieStore store = CookieHolder.getCookieStore();
		store.clear();
		try {
			// Only rows with a uid are read back; rows saved when the login cookies carried no uid
			// are ignored.
			List<UserCache> rows = helper.getUserCacheDao().queryBuilder().where()
					.isNotNull(uidColumn).query();
			for (UserCache row : rows) {
				BasicClientCookie cookie = new BasicClientCookie(row.key, row.value);
				cookie.setDomain(row.domain);
				cookie.setPath(row.path);
				cookie.setVersion(row.version);
				if (row.expiry > 0) {
					cookie.setExpiryDate(new Date(row.expiry * 1000L));
				}
				store.addCookie(cookie);
			}
		} catch (SQLException e) {
			Logger.logException("LoginManager", e);
		}
		// Expired cookies are still put in the store, but isLoggedIn skips them, so an expired uid
		// cookie makes this return false.
		return isLoggedIn();
	}

	/**
	 * 退出登录：清掉内存中的 cookie 和 user_cache 表。
	 */
	public static void logout(OrmHelper helper) {
		CookieHolder.getCookieStore().clear();
		try {
			helper.getUserCacheDao().deleteBuilder().delete();
		} catch (SQLException e) {
			Logger.logException("LoginManager", e);
		}
	}

	private LoginManager() {
	}
}
