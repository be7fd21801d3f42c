package cn.zendalia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import cn.zendalia.AppTestBase;
import cn.zendalia.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The steps a user takes in the account and share tests: the main screen's menu rows, the login
 * screen, the third-party authorization pages, the share dialog. Every test starts on the main
 * screen, logged out.
 */
public abstract class AccountTestBase extends AppTestBase {

    protected Activity main;

    @Before
    public void openMain() {
        // setup() alone leaves the main screen's start-up work queued on the looper; the 100 ms
        // idle lets it run before any test taps the screen.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
    }

    /** Taps the icon of the side menu's row (the row the list shows when scrolled to it). */
    protected void tapMenuRow(int position) {
        tapMenuRow(main, position);
    }

    /** The "log in first" dialog's log-in button: the login screen opens. */
    protected static MyLoginActivity confirmLogInDialog() throws Exception {
        // This is the most recently shown dialog, so any other dialog opened after the "log in
        // first" prompt would be picked instead.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(20); // the dialog hands the click on through the main looper
        return (MyLoginActivity) startNext();
    }

    /** Opens the login screen from the menu's home-page row. */
    protected MyLoginActivity openLogIn() throws Exception {
        tapMenuRow(1);
        return confirmLogInDialog();
    }

    protected static void typeAndLogIn(MyLoginActivity login, String username, String password) {
        login.usernameText.setText(username);
        login.passwordText.setText(password);
        login.loginButton.performClick();
    }

    protected void logIn(String username, String password) throws Exception {
        MyLoginActivity login = openLogIn();
        typeAndLogIn(login, username, password);
        // Finishing is the login screen's sign of success; a rejected login never finishes and
        // ends in the 5000 ms timeout.
        idleUntil("the log-in", login::isFinishing, 5000);
        // This consumes the queued home-page start, so a later startNext() returns the screen the
        // test expects rather than this one.
        startNext(); // the home page the login screen opens
    }

    /** Settings (the menu's last row), then its log-out button. */
    protected void logOutInSettings() throws Exception {
        tapMenuRow(8);
        MySettingActivity settings = (MySettingActivity) startNext();
        assertEquals("退出登录", settings.signOutText.getText().toString());
        settings.signOutText.performClick();
    }

    /**
     * The Tencent authorization page the caller opened: the phone's browser reaches the callback
     * address, and the page's result goes back to the caller.
     */
    protected static void authorizeTencent(Activity caller) throws Exception {
        // The request is read before the page starts so its intent can be handed back with the
        // page's result on the last line.
        ShadowActivity.IntentForResult auth = shadowOf(caller).getNextStartedActivityForResult();
        Activity page = startNext();
        // The WebView is the first child of the first child of the content view; a change to the
        // page's layout breaks this cast.
        WebView webView = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0);
        // Robolectric's WebView loads nothing and calls no client, so the callback is raised by
        // hand with the address last loaded.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, shadowOf(webView).getLastLoadedUrl(), null);
        // This delivers the page's result code and data to the caller as its onActivityResult
        // would receive them.
        shadowOf(caller).receiveResult(auth.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /** The home page's share button in the header, then the platform picked in the dialog. */
    protected <T extends Activity> T shareFromTheHomePage(int platform) throws Exception {
        main.findViewById(R.id.right_imageView_bg).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView()).getChildAt(platform).performClick();
        @SuppressWarnings("unchecked")
        T screen = (T) startNext();
        return screen;
    }

    /** Lets the app run until it asks for a screen of the given type, then starts it. */
    protected static <T extends Activity> T awaitNext(Class<T> type) throws Exception {
        idleUntil(type.getSimpleName(), () -> {
            // peek, not get, leaves the intent queued for the startNext() below.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(type.getName());
        }, 5000);
        return type.cast(startNext());
    }
}
