package cn.zendalia.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.AppTestBase;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Steps of the rankings, comments and notices tests: a user's log-in and another user's doings
 * are set up through the app's own API calls, the job itself runs through the screens.
 */
public abstract class SocialTestBase extends AppTestBase {

    protected Application app;

    @Before
    public void keepApp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * One field serves every call, so calls must not overlap; each call waits for its answer
     * before returning.
     */
    private JSONObject lastAnswer;

    /** Sends one of the app's API calls and waits for its answer. */
    protected JSONObject call(Consumer<AjaxCallback<JSONObject>> request) {
        // A one-element array, because the anonymous callback cannot assign a captured local; the
        // waiting lambda reads the flag set there.
        final boolean[] done = {false};
        request.accept(new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject answer, AjaxStatus status) {
                // A null answer is returned as it came.
                lastAnswer = answer;
                done[0] = true;
            }
        });
        idleUntil("the answer", () -> done[0], 5000);
        return lastAnswer;
    }

    /** A finger's tap on a row the list shows, at the given position of the list. */
    protected static void tapRow(ListView list, int position) {
        // getChildAt counts only the rows on screen, so the list position is shifted by the first
        // visible one; a row off screen gives null.
        tap(list.getChildAt(position - list.getFirstVisiblePosition()));
        idle(100);
    }

    /** The system's part when a screen started for a result finishes: its result goes back to the caller. */
    protected static void returnResult(Activity finished, Activity caller) {
        // The screen must have called finish(); its result code and data then reach the caller as
        // onActivityResult would get them.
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
