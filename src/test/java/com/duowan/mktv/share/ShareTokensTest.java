/*
 * Checks the stored tokens of three share platforms. Each token is written through one object and
 * read through a fresh getInstance or create call. The Sina test saves tokens with a lifetime. The
 * Tencent test runs the authorize screen under Robolectric and feeds its result back. The Renren
 * test authorizes with a SessionSaver that saves the session it receives. Each test ends by
 * clearing and checking that a fresh object sees nothing.
 */
package com.duowan.mktv.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.weibo.net.OAuthV2AuthorizeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The tokens of the three platforms: kept after sign-in, read back by a new instance, cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareTokensTest {

    /**
     * Built per test instance, so each test has its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void sinaTokenIsKeptUntilItRunsOutAndClearTokenDropsIt() {
        // Saves a token that expires in 3600 s; the expiry read back afterwards is above 3500.
        SinaWeiboApi.getInstance(activity).saveToken(sinaValues("3600"));
        SinaWeiboApi api = SinaWeiboApi.getInstance(activity);
        assertTrue(api.isAuthorized());
        assertEquals("2.00token", api.getToken());
        assertEquals("1234", api.getUid());
        assertTrue(Long.parseLong(api.getExpires()) > 3500);

        // A lifetime of 0 leaves the stored token not authorized.
        api.saveToken(sinaValues("0"));
        assertFalse(SinaWeiboApi.getInstance(activity).isAuthorized());

        api.clearToken();
        assertNull(SinaWeiboApi.getInstance(activity).getToken());
        assertNull(SinaWeiboApi.getInstance(activity).getUid());
    }

    @Test
    public void tencentSignInKeepsTheTokenThatTheLoginScreenAlsoWrites() {
        TencentWeiboApi api = TencentWeiboApi.getInstance(activity);
        // loadToken is false while no token is stored.
        assertFalse(api.loadToken());
        // startAuth starts the authorize screen for a result; the screen is built from the started
        // intent, and its request code is checked below.
        api.startAuth();
        ShadowActivity.IntentForResult auth = shadowOf(activity).getNextStartedActivityForResult();
        OAuthV2AuthorizeWebView page = Robolectric.buildActivity(OAuthV2AuthorizeWebView.class, auth.intent)
                .setup().get();
        // The WebView is the first child of the layout set as the page's content.
        ViewGroup layout = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // the phone's browser starts loading the page
        WebView webView = (WebView) layout.getChildAt(0);
        // Fires onPageStarted on the page's client with the last loaded URL; the page's result is
        // then one isAuthResult accepts for this request code.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, shadowOf(webView).getLastLoadedUrl(), null);
        assertTrue(TencentWeiboApi.isAuthResult(auth.requestCode, shadowOf(page).getResultCode()));
        api.onAuthResult(shadowOf(page).getResultIntent());

        TencentWeiboApi again = TencentWeiboApi.getInstance(activity);
        assertTrue(again.loadToken());
        // The fresh instance reads the same values through its auth object as the one that signed
        // in.
        assertEquals(api.getOAuth().e(), again.getOAuth().e());
        assertEquals(api.getOAuth().f(), again.getOAuth().f());

        again.clearToken();
        assertFalse(TencentWeiboApi.getInstance(activity).loadToken());
        // MyLoginActivity keeps the token of a login under the same names
        activity.getSharedPreferences("TENCENT_WEIBO", Context.MODE_PRIVATE).edit()
                .putString("TENCENT_WEIBO_TOKEN", "t").putString("TENCENT_WEIBO_TOKEN_SECRET", "s").commit();
        // Values written under these names by other code are picked up by loadToken too.
        assertTrue(again.loadToken());
        assertEquals("t", again.getOAuth().e());
    }

    @Test
    public void renrenSessionCarriesTheUserIdAndClearSessionDropsIt() {
        RenrenApi api = RenrenApi.create(activity);
        // The authorize result reaches SessionSaver; idling the main looper runs it before a fresh
        // object reads the session.
        api.authorize(activity, null, new SessionSaver(api));
        shadowOf(Looper.getMainLooper()).idle();
        RenrenApi again = RenrenApi.create(activity);
        assertTrue(again.isSessionValid());
        // The user id is positive, and getUid returns the same number as text.
        assertTrue(again.getUserId() > 0);
        assertEquals(String.valueOf(again.getUserId()), again.getUid());

        Bundle noUser = new Bundle();
        noUser.putString("access_token", "token");
        noUser.putString("expires_in", "3600");
        // A session without a user id leaves the id at -1.
        again.saveSession(noUser);
        assertEquals(-1, again.getUserId());

        again.clearSession();
        assertFalse(RenrenApi.create(activity).isSessionValid());
        assertNull(RenrenApi.create(activity).getAccessToken());
    }

    private static Bundle sinaValues(String expiresIn) {
        Bundle values = new Bundle();
        values.putString("access_token", "2.00token");
        values.putString("expires_in", expiresIn);
        values.putString("uid", "1234");
        return values;
    }

    /**
     * Saves the session from the callback that brings values; every other callback throws
     * AssertionError, so an error, a cancel or a refusal fails the test.
     */
    private static final class SessionSaver implements com.renren.api.connect.android.c.a_2 {
        private final RenrenApi api;

        SessionSaver(RenrenApi api) {
            this.api = api;
        }

        @Override
        public void a(Bundle values) {
            api.saveSession(values);
        }

        @Override
        public void a(com.renren.api.connect.android.a.a_2 error) {
            throw new AssertionError(error);
        }

        @Override
        public void a() {
            throw new AssertionError("cancelled");
        }

        @Override
        public void b(Bundle values) {
            throw new AssertionError("refused");
        }
    }
}
