package cn.zendalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.views.HotRecordView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telneto.service.AudioPlayBinder;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * A recorded song opened from the home screen's hot records plays on the play screen, which
 * shows its title, singer, time and progress; the screen's bar pauses, resumes and moves on to the
 * next song in the play queue.
 */
public class ListenTest extends ListenTestBase {

    @Test
    public void playPauseResumeAndNextThroughThePlayScreen() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        HotRecordView hot = find(main.get().getWindow().getDecorView(), HotRecordView.class);
        ListView records = ((PullToRefreshListView) hot.findViewById(R.id.hot_record_listview)).getRefreshableView();
        // getView below builds the row after the header views, so the list must first lay out more
        // than one child.
        idleUntil("the hot records", () -> records.getChildCount() > 1, 5000);
        AudioPlayBinder service = KtvApp.getAudioService();

        // a song of the second row (as the list shows it scrolled), then back home: it goes on
        records.getAdapter().getView(records.getHeaderViewsCount() + 1, null, records).findViewById(R.id.image)
                .performClick();
        RecordPlayActivity first = (RecordPlayActivity) startNext();
        // isPlaying alone would also pass before any audio moves; an index above zero shows
        // playback has really begun.
        idleUntil("the first song to play", () -> service.isPlaying() && service.getCurrentIndex() > 0, 10000);
        String firstSong = first.titleText.getText().toString();
        first.findViewById(R.id.left_imageView_bg).performClick();
        assertTrue(first.isFinishing());

        // the top record
        records.getAdapter().getView(records.getHeaderViewsCount(), null, records).findViewById(R.id.image)
                .performClick();
        RecordPlayActivity play = (RecordPlayActivity) startNext();
        // The title must match the player's current song and differ from the first one, so a title
        // left over from the first screen cannot pass; progress over 500 gives the duration time
        // to be read.
        idleUntil("the second song to play", () -> service.isPlaying()
                && play.titleText.getText().toString().equals(service.getPlayer().getCurrentSong().songname)
                && !play.titleText.getText().toString().equals(firstSong)
                && play.playSeekBar.getProgress() > 500, 10000);
        assertEquals("卡罗", play.singerNameText.getText().toString());
        assertEquals("春天里花儿开", find(play.lyricLayer, TextView.class).getText().toString());
        // the song lasts 6 s: the bar's length and the total time are in ms, worked out from the
        // audio read so far (the label cuts off the part of a second)
        assertEquals(6000, play.playSeekBar.getMax(), 100);
        assertTrue(play.totalTimeText.getText().toString().matches("00:0[56]"));

        // Index 0 of the bar's buttons toggles pause and play, and index 1 moves to the next song.
        List<ImageButton> buttons = buttons(play.playBar);
        buttons.get(0).performClick();
        assertTrue(service.isPaused());
        int pausedAt = service.getCurrentIndex();
        // While paused the index stays within 100 of where it stopped, even after 500 ms.
        idle(500);
        assertEquals(pausedAt, service.getCurrentIndex(), 100);
        buttons.get(0).performClick();
        assertFalse(service.isPaused());
        // The cleared pause flag is not enough: the position must also move more than 200 past the
        // pause.
        idleUntil("the song to go on", () -> service.getCurrentIndex() > pausedAt + 200, 3000);

        // next: the song played before, from the recently played queue (well before this one ends)
        buttons.get(1).performClick();
        idleUntil("the next song", () -> play.titleText.getText().toString().equals(firstSong)
                && service.isPlaying(), 3000);
    }
}
