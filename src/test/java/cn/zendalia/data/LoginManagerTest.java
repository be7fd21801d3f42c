/*
 * Follows one login through LoginManager across simulated app restarts. updateLoginCookies stores
 * the cookies of a log-in, and restart closes the database helper and empties the shared cookie
 * store. restoreLogin must then rebuild uid and token from the database alone. After a log-out and
 * another restart there is nothing left to restore. Callers must use the helper that restart
 * returns, since the old one is closed by it.
 */
package cn.zendalia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.duowan.mktv.net.CookieHolder;

import java.util.Arrays;
import java.util.Date;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The signed-in user outlives a restart of the app (cookies gone, database kept) and a log-out clears it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginManagerTest {

    /**
     * Builds a cookie for the host the app's requests go to, on the root path; a null expiry gives
     * a cookie with no expiry date.
     */
    private static BasicClientCookie cookie(String name, String value, Date expiry) {
        BasicClientCookie cookie = new BasicClientCookie(name, value);
        cookie.setDomain("p.m.service.example");
        cookie.setPath("/");
        cookie.setExpiryDate(expiry);
        return cookie;
    }

    private static OrmHelper restart(OrmHelper helper) {
        helper.close();
        // Emptying the cookie store drops the in-memory session, so whatever is logged in
        // afterwards can only have come from the database.
        CookieHolder.getCookieStore().clear();
        return new OrmHelper(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginIsSavedRestoredAndCleared() {
        OrmHelper helper = new OrmHelper(RuntimeEnvironment.getApplication());
        Date tomorrow = new Date(System.currentTimeMillis() + 24 * 3600 * 1000L);
        // Three cookies: uid with no expiry, token valid for a day, and one that expired a second
        // ago; the L in 24 * 3600 * 1000L keeps the product in long arithmetic.
        LoginManager.updateLoginCookies(helper, "alice", Arrays.<Cookie>asList(
                cookie("uid", "1001", null), cookie("token", "t-abc", tomorrow),
                cookie("old", "x", new Date(System.currentTimeMillis() - 1000))));
        assertTrue(LoginManager.isLoggedIn());
        assertEquals("1001", LoginManager.getLoginUid());
        assertEquals("t-abc", LoginManager.getLoginToken());

        helper = restart(helper);
        // After the restart nothing counts as logged in until restoreLogin has run.
        assertFalse(LoginManager.isLoggedIn());
        assertTrue(LoginManager.restoreLogin(helper));
        assertEquals("1001", LoginManager.getLoginUid());
        assertEquals("t-abc", LoginManager.getLoginToken());
        // private requests carry what was restored; the expired cookie stays behind
        assertEquals(2, CookieHolder.getCookieStore().getCookies().size());

        LoginManager.logout(helper);
        assertFalse(LoginManager.isLoggedIn());
        assertNull(LoginManager.getLoginToken());
        helper = restart(helper);
        assertFalse(LoginManager.restoreLogin(helper));
        helper.close();
    }
}
