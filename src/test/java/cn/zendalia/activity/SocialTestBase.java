package cn.zendalia.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.AppTestBase;
import cn.zendalia.R;
import cn.zendalia.data.LoginManager;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.service.KtvApi;
import cn.zendalia.views.MainMenuView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Steps of the rankings, comments and notices tests: every test starts logged out (the login
 * state is static and outlives a test); a user's log-in and another user's doings are set up
 * through the app's own API calls, the job itself runs through the screens.
 */
public abstract class SocialTestBase extends AppTestBase {

    protected Application app;

    @Before
    public void startLoggedOut() {
        app = RuntimeEnvironment.getApplication();
        OrmHelper helper = OpenHelperManager.getHelper(app, OrmHelper.class);
        LoginManager.logout(helper);
        OpenHelperManager.releaseHelper();
    }

    /** Logs in as the app does after its login screen: the account's login call, then its cookies kept. */
    protected void logInAs(final String username, String password) {
        final OrmHelper helper = OpenHelperManager.getHelper(app, OrmHelper.class);
        call(callback -> KtvApi.loginMobile(app, callback, username, password));
        KtvApi.onLoginSuccess(helper, lastAnswer.optString("uid"), username, lastStatus.getCookies());
        OpenHelperManager.releaseHelper();
    }

    private JSONObject lastAnswer;
    private AjaxStatus lastStatus;

    /** Sends one of the app's API calls and waits for its answer. */
    protected JSONObject call(Consumer<AjaxCallback<JSONObject>> request) {
        final boolean[] done = {false};
        request.accept(new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject answer, AjaxStatus status) {
                lastAnswer = answer;
                lastStatus = status;
                done[0] = true;
            }
        });
        idleUntil("the answer", () -> done[0], 5000);
        return lastAnswer;
    }

    /** The side menu's row as the list shows it when scrolled to it. */
    protected static View menuRow(MainActivity main, int position) {
        ListView rows = (ListView) ((MainMenuView) main.findViewById(R.id.main_menu_view)).getChildAt(1);
        return rows.getAdapter().getView(position, null, rows);
    }

    /** Taps the icon of the side menu's row. */
    protected static void tapMenuRow(MainActivity main, int position) {
        menuRow(main, position).findViewById(R.id.imageButtonIcon).performClick();
    }

    /** A finger's tap on a row the list shows: down and up on its middle. */
    protected static void tapRow(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
        idle(200);
    }

    /** The system's part when a screen started for a result finishes: its result goes back to the caller. */
    protected static void returnResult(Activity finished, Activity caller) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }
}
