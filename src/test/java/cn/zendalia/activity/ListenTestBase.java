package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import cn.zendalia.AppTestBase;
import cn.zendalia.KtvApp;
import cn.zendalia.data.LoginManager;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.model.LatestPlay;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.telneto.service.AudioPlayBinder;
import com.telneto.widget.MiniPlayBar;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The steps of the listening tests: a song opened on the play screen as a list of records opens
 * it.
 */
public abstract class ListenTestBase extends AppTestBase {

    /** Opens the play screen with the ids a record list hands it and waits for the song to play. */
    protected static ActivityController<RecordPlayActivity> open(long singerId, long songId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordPlayActivity.class);
        intent.putExtra("SingerID", singerId);
        intent.putExtra("SongID", songId);
        ActivityController<RecordPlayActivity> screen = Robolectric.buildActivity(RecordPlayActivity.class, intent)
                .setup();
        // Up to 10 s for the download and the start of playback.
        idleUntil("song " + songId + " to play", () -> plays(String.valueOf(songId)), 10000);
        return screen;
    }

    /** Whether the play service plays the song (past its start). */
    protected static boolean plays(String songId) {
        AudioPlayBinder service = KtvApp.getAudioService();
        LatestPlay song = service.getPlayer().getCurrentSong();
        // False while no song is loaded, for another song, when paused or stopped, or still at
        // position 0.
        return song != null && songId.equals(song.songid) && service.isPlaying() && service.getCurrentIndex() > 0;
    }

    protected static void logOut() {
        // The helper is released right after use, keeping OrmLite's usage count balanced.
        LoginManager.logout(OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), OrmHelper.class));
        OpenHelperManager.releaseHelper();
    }

    /** The buttons of a play bar, in their order: play or pause, next. */
    protected static List<ImageButton> buttons(MiniPlayBar bar) {
        // Only ImageButton children count, so other views in the bar do not shift the indexes: 0
        // is play or pause, 1 is next.
        List<ImageButton> buttons = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                buttons.add((ImageButton) bar.getChildAt(i));
            }
        }
        return buttons;
    }

    protected static <T extends View> T find(View root, Class<T> type) {
        // The root itself is checked first. The search is depth first and returns the first match
        // in child order, or null if none is found.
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
