package cn.zendalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.data.LatestPlayManager;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.model.LatestPlay;
import cn.zendalia.service.KtvApi;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The play screen's lists: the songs played lately and my downloads, whose rows play their
 * song when tapped, love or unlove it and download its accompaniment to sing it; a song that no
 * longer downloads is reported and skipped.
 */
public class LatestPlayListTest extends ListenTestBase {

    /** Plays 月光, then 春天里 on the screen returned, with its lists shown. */
    private static RecordPlayActivity playTwoAndShowTheLists() {
        // Playing 月光 first and leaving puts two songs in the recent list.
        RecordPlayActivity first = open(10001L, 5002L).get();
        first.onBackPressed();
        idle(100);
        return playAndShowTheLists();
    }

    /** Plays 春天里 on the screen returned, with its lists shown (the top right button). */
    private static RecordPlayActivity playAndShowTheLists() {
        RecordPlayActivity screen = open(10003L, 5005L).get();
        screen.findViewById(R.id.right_imageView_bg).performClick();
        idle(100);
        return screen;
    }

    /**
     * Searches only the rows laid out on screen; a song scrolled off counts as missing.
     */
    private static View row(ListView list, String songName) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (songName.equals(((TextView) row.findViewById(R.id.song_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(songName + " is not in the list");
    }

    @Test
    public void aTappedRowPlaysItsSongInTheRecentListAndInMyDownloads() throws Exception {
        RecordPlayActivity screen = playTwoAndShowTheLists();
        ListView recent = screen.getSongRecordView().getLatestPlayView().getListView();
        idleUntil("the recent rows", () -> recent.getChildCount() >= 2, 2000);
        // The row of the song now playing is marked selected.
        assertTrue(row(recent, "春天里").findViewById(R.id.song_name).isSelected());

        // each tap well before the song playing ends and the queue moves on by itself; every tap
        // counts, not every other one
        tap(row(recent, "月光"));
        idleUntil("the tapped song", () -> plays("5002"), 3000);
        assertEquals("月光", screen.titleText.getText().toString());
        tap(row(recent, "春天里"));
        idleUntil("the song tapped next", () -> plays("5005"), 3000);

        screen.getSongRecordView().findViewById(R.id.my_download).performClick();
        ListView downloads = (ListView) screen.getSongRecordView().getDownloadView().findViewById(R.id.listview);
        idleUntil("the download rows", () -> downloads.getChildCount() >= 2, 2000);
        tap(row(downloads, "月光"));
        idleUntil("the downloaded song", () -> plays("5002"), 3000);
        tap(row(downloads, "春天里"));
        idleUntil("the downloaded song tapped next", () -> plays("5005"), 3000);
    }

    /** A song played to its end (the player's stopped callback) moves on by itself to the next one. */
    @Test
    public void aSongPlayedToItsEndMovesOnToTheNextInTheQueue() throws Exception {
        RecordPlayActivity screen = playTwoAndShowTheLists();
        idleUntil("the song after 春天里's 6 s", () -> plays("5002"), 15000);
        assertEquals("月光", screen.titleText.getText().toString());
    }

    @Test
    public void aLovedRowStaysLovedUntilUnloved() throws Exception {
        logInAs("bob", "bob123");
        RecordPlayActivity screen = playAndShowTheLists();
        RecentRows rows = new RecentRows(screen);
        assertFalse(rows.play("春天里").isCare);

        rows.love("春天里");
        idleUntil("the love", () -> rows.play("春天里").isCare, 3000);
        // Rebuilding the list checks that the love was stored, not just shown.
        screen.getSongRecordView().refreshCurrent();
        idle(100);
        assertTrue(rows.play("春天里").isCare); // kept in the recent plays

        // A second tap on the same button unloves the song.
        rows.love("春天里");
        idleUntil("the unlove", () -> !rows.play("春天里").isCare, 3000);
        screen.getSongRecordView().refreshCurrent();
        idle(100);
        assertFalse(rows.play("春天里").isCare);
    }

    @Test
    public void aRowsAccompanimentDownloadsAndTheScreenOffersToSingIt() throws Exception {
        RecordPlayActivity screen = playAndShowTheLists();
        RecentRows rows = new RecentRows(screen);
        row(rows.list, "春天里").findViewById(R.id.operation_area).performClick();
        idle(100);
        // The ktv button appears only after the operation area opens the row's menu.
        row(rows.list, "春天里").findViewById(R.id.operation_ktv).performClick();

        idleUntil("the offer to sing", () -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("<<春天里>>", ((TextView) offer.getWindow().findViewById(R.id.ktv_songname)).getText().toString());
        offer.getWindow().findViewById(R.id.ktv_btn).performClick();
        idle(100);
        Intent sing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VocalPerformanceActivity.class.getName(), sing.getComponent().getClassName());
        assertEquals("105", sing.getStringExtra("exAccompanyId"));
    }

    @Test
    public void aSongThatNoLongerDownloadsIsReportedAndSkipped() throws Exception {
        // played once, and since taken off the server
        String gone = KtvApi.getStaticHost() + "song/9999.mp3";
        OrmHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), OrmHelper.class);
        // Stores a recent play whose URL the server does not serve.
        LatestPlayManager.addLatestPlay(helper, "104", null, null, null, "10004", "大卫", "9999", "旧歌", null, gone);
        // Pairs with the getHelper above; the screen opened next gets its own helper.
        OpenHelperManager.releaseHelper();
        RecordPlayActivity screen = open(10001L, 5002L).get();

        buttons(screen.playBar).get(1).performClick(); // next
        idleUntil("the error", () -> "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // Playing a song other than 9999 shows the broken one was skipped, not retried.
        idleUntil("a song that plays", () -> KtvApp.getAudioService().isPlaying()
                && !"9999".equals(KtvApp.getAudioService().getPlayer().getCurrentSong().songid), 5000);
        // The broken entry must also be gone from the stored recent plays.
        for (LatestPlay play : LatestPlayManager.getLatestPlays(screen.getHelper())) {
            assertNotEquals(gone, play.songurl);
        }
    }

    /** The recent list's rows, read and worked as the screen shows them. */
    private static final class RecentRows {
        final ListView list;

        RecentRows(RecordPlayActivity screen) {
            list = screen.getSongRecordView().getLatestPlayView().getListView();
            idleUntil("the recent rows", () -> list.getChildCount() > 0, 2000);
        }

        LatestPlay play(String songName) {
            // Reads the adapter's items rather than the views, so rows off screen still count.
            // Returns null when the song is absent, which makes a caller reading isCare throw.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                LatestPlay play = (LatestPlay) list.getAdapter().getItem(i);
                if (songName.equals(play.songname)) {
                    return play;
                }
            }
            return null;
        }

        /** Opens the row's menu and taps its love button. */
        void love(String songName) {
            row(list, songName).findViewById(R.id.operation_area).performClick();
            idle(100);
            row(list, songName).findViewById(R.id.operation_like).performClick();
        }
    }
}
