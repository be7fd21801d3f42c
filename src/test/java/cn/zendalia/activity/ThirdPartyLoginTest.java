/*
 * Drives the Tencent log-in through the screens, using the AccountTestBase helpers to open
 * screens, grant authorization and wait on the main thread. A first log-in of an account the
 * server does not know lands on the profile screen with the account fields shown. The first test
 * registers the account, reaches the main screen, logs out, and checks that a second Tencent
 * log-in closes the login screen with the same uid. The second test cancels registration after a
 * refused nick. A later password log-in with that account then opens the profile screen asking
 * only for a nick.
 */
package cn.zendalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.zendalia.R;
import cn.zendalia.data.LoginManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Third-party log-in (Tencent here): an account the server does not know registers on the profile
 * screen (MyInitWeiboActivity); later log-ins of the same account need no profile.
 */
public class ThirdPartyLoginTest extends AccountTestBase {

    /**
     * The below layout being VISIBLE is what marks the registering case; the nick-only case in the
     * second test has it GONE.
     */
    private MyInitWeiboActivity firstTencentLogIn() throws Exception {
        MyLoginActivity login = openLogIn();
        login.tencentLoginLayout.performClick();
        authorizeTencent(login);
        MyInitWeiboActivity profile = awaitNext(MyInitWeiboActivity.class);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.below_layout).getVisibility());
        return profile;
    }

    /** Saves the profile with a nick another singer has: refused, the screen stays. */
    private static void saveWithATakenNick(MyInitWeiboActivity profile) {
        profile.nickNameEdit.setText("小爱");
        profile.yyAccountEdit.setText("qqsinger");
        profile.passwordEdit.setText("sing4me");
        profile.rightTextView.performClick();
        // Waits up to 5 s for the save button to be enabled again, taken as the sign that the
        // server's answer came back; reading the toast earlier could see an older toast or none.
        idleUntil("the nick's answer", () -> profile.rightTextView.isEnabled(), 5000);
        assertEquals("昵称已经被使用", ShadowToast.getTextOfLatestToast());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void firstLogInRegistersAndTheNextNeedsNoProfileAfterLogOut() throws Exception {
        MyInitWeiboActivity profile = firstTencentLogIn();
        saveWithATakenNick(profile);
        profile.nickNameEdit.setText("腾讯歌手");
        // Only the nick changes: the account and password typed in saveWithATakenNick are still in
        // their fields, so this click retries the same registration.
        profile.rightTextView.performClick();
        idleUntil("the registration", profile::isFinishing, 5000);
        assertEquals(MainActivity.class, startNext().getClass());
        String uid = LoginManager.getLoginUid();
        assertNotNull(uid);

        logOutInSettings();
        assertFalse(LoginManager.isLoggedIn());
        MyLoginActivity login = openLogIn();
        login.tencentLoginLayout.performClick();
        authorizeTencent(login); // the log-out dropped the token: a new one is granted
        idleUntil("the log-in", login::isFinishing, 5000);
        assertEquals(uid, LoginManager.getLoginUid());
    }

    @Test
    public void anAccountLeftWithoutANickIsAskedForOneAtTheNextLogIn() throws Exception {
        MyInitWeiboActivity profile = firstTencentLogIn();
        saveWithATakenNick(profile);
        profile.findViewById(R.id.left_textView).performClick(); // 取消
        assertFalse(LoginManager.isLoggedIn());

        MyLoginActivity login = openLogIn();
        typeAndLogIn(login, "qqsinger", "sing4me");
        MyInitWeiboActivity nick = awaitNext(MyInitWeiboActivity.class);
        // GONE here, as opposed to VISIBLE on a first log-in: the account already exists, so only
        // the nick field is asked for.
        assertEquals(View.GONE, nick.findViewById(R.id.below_layout).getVisibility());
        nick.nickNameEdit.setText("腾讯歌手");
        nick.rightTextView.performClick();
        idleUntil("the nick", nick::isFinishing, 5000);
        assertEquals(MainActivity.class, startNext().getClass());
        assertTrue(LoginManager.isLoggedIn());
    }
}
