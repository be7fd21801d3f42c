package cn.zendalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.zendalia.data.LoginManager;
import cn.zendalia.server.KtvServer;

import com.duowan.mktv.net.CookieHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Auto-login at the splash (MyWelcomeActivity) and the log-out of a session the server forgot. */
public class SessionTest extends AccountTestBase {

    @Test
    public void theLogInComesBackAtStartUntilTheServerForgetsTheSession() throws Exception {
        logIn("bob", "bob123");
        // Only the in-memory session goes. The uid is read back from the database at the splash.
        CookieHolder.getCookieStore().clear(); // the app's process ends: the database keeps the log-in

        Activity splash = Robolectric.buildActivity(MyWelcomeActivity.class).setup().get();
        assertEquals("10002", LoginManager.getLoginUid());
        idleUntil("the splash", splash::isFinishing, 10000);
        main = startNext();
        tapMenuRow(1);
        assertEquals(PersonalHomePageActivity.class, startNext().getClass());

        // After the restart, the next call that needs the session fails. The app then logs out and
        // shows the toast.
        KtvServer.start(); // the server restarts: it knows no session
        tapMenuRow(4);
        assertEquals(MyAchievementActivity.class, startNext().getClass());
        idleUntil("the log-out", () -> !LoginManager.isLoggedIn(), 5000);
        assertTrue(ShadowToast.showedToast("登录信息已失效，请重新登录"));
        tapMenuRow(1);
        // Logged out, row 1 asks for a log-in instead of opening the home page.
        assertNotNull(confirmLogInDialog());
    }
}
