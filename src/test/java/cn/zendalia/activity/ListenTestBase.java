package cn.zendalia.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import cn.zendalia.AppTestBase;
import cn.zendalia.KtvApp;
import cn.zendalia.data.LoginManager;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.model.LatestPlay;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.telneto.service.AudioPlayBinder;
import com.telneto.widget.MiniPlayBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The steps of the listening tests: a song opened on the play screen as a list of records opens
 * it, a list row tapped with a finger, a log-in as the login screen makes it.
 */
public abstract class ListenTestBase extends AppTestBase {

    /** Opens the play screen with the ids a record list hands it and waits for the song to play. */
    protected static ActivityController<RecordPlayActivity> open(long singerId, long songId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordPlayActivity.class);
        intent.putExtra("SingerID", singerId);
        intent.putExtra("SongID", songId);
        ActivityController<RecordPlayActivity> screen = Robolectric.buildActivity(RecordPlayActivity.class, intent)
                .setup();
        idleUntil("song " + songId + " to play", () -> plays(String.valueOf(songId)), 10000);
        return screen;
    }

    /** Whether the play service plays the song (past its start). */
    protected static boolean plays(String songId) {
        AudioPlayBinder service = KtvApp.getAudioService();
        LatestPlay song = service.getPlayer().getCurrentSong();
        return song != null && songId.equals(song.songid) && service.isPlaying() && service.getCurrentIndex() > 0;
    }

    protected static void logIn(String username, String password) {
        OrmHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), OrmHelper.class);
        boolean[] done = {false};
        KtvApi.loginMobile(RuntimeEnvironment.getApplication(), new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                KtvApi.onLoginSuccess(helper, json.optString("uid"), username, status.getCookies());
                done[0] = true;
            }
        }, username, password);
        idleUntil("the log-in", () -> done[0], 5000);
        OpenHelperManager.releaseHelper();
    }

    protected static void logOut() {
        LoginManager.logout(OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), OrmHelper.class));
        OpenHelperManager.releaseHelper();
    }

    /** A finger's tap on a row of a list: down and up on the row, as the touch screen sends them. */
    protected static void tap(View row) {
        ViewGroup list = (ViewGroup) row.getParent();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    /** The buttons of a play bar, in their order: play or pause, next. */
    protected static List<ImageButton> buttons(MiniPlayBar bar) {
        List<ImageButton> buttons = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                buttons.add((ImageButton) bar.getChildAt(i));
            }
        }
        return buttons;
    }

    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
