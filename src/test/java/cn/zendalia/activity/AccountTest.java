package cn.zendalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.inputmethod.EditorInfo;

import cn.zendalia.data.LoginManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Log in with account and password from the menu; the screen the user came for opens. */
public class AccountTest extends AccountTestBase {

    @Test
    public void logInFromTheMenuOpensTheHomePageLoggedIn() throws Exception {
        MyLoginActivity login = openLogIn();
        typeAndLogIn(login, "bob", "bob123");
        // The log-in screen finishing is the sign that the server accepted the password.
        idleUntil("the log-in", login::isFinishing, 5000);

        assertEquals(PersonalHomePageActivity.class, startNext().getClass());
        // The uid comes from the server's answer for bob.
        assertEquals("10002", LoginManager.getLoginUid());
        // the log-in holds for the next private request: the menu's home-page row asks no more
        tapMenuRow(1);
        assertEquals(PersonalHomePageActivity.class, startNext().getClass());
    }

    @Test
    public void aWrongPasswordIsToldAndTheNextTryWorks() throws Exception {
        MyLoginActivity login = openLogIn();
        typeAndLogIn(login, "bob", "alice123");
        // The button is made clickable again once the server answers, right or wrong, so this
        // waits for the answer.
        idleUntil("the answer", () -> login.loginButton.isClickable(), 5000);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您输入的密码错误", shadowOf(dialog).getMessage().toString());
        assertFalse(login.isFinishing());
        assertFalse(LoginManager.isLoggedIn());
        login.passwordText.setText("bob123");
        // the keyboard's action key on the password field logs in too
        login.passwordText.onEditorAction(login.passwordText.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        idleUntil("the log-in", login::isFinishing, 5000);
        assertTrue(LoginManager.isLoggedIn());
    }
}
