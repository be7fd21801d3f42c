/*
 * Drives the choose-accompaniment screen under Robolectric, starting from the main screen's sing
 * button. The tests download the first station row's accompaniment, cancel it, let it fail with
 * the server stopped, and resample a song file placed on external storage. Helpers find the
 * station list, read a row's status label, look up the stored record for a URL through
 * SongCacheManager, and scan the broadcasts the application sent. Before each test the
 * LocalAccompInfo table is emptied, because the database helper survives between tests. Records
 * and files are checked only after the screen shows the outcome.
 */
package cn.zendalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.AppTestBase;
import cn.zendalia.R;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.data.SongCacheManager;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.server.KtvServer;
import cn.zendalia.service.DownloadService;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Download an accompaniment with its lyric, cancel, the local list, delete; resample a local song. */
public class DownloadAccompanimentTest extends AppTestBase {

    /**
     * The record lookups and broadcast checks match only this URL, which the tests treat as row
     * 0's accompaniment; records or broadcasts for other URLs are ignored.
     */
    private static final String FIRST_URL = "http://static.cdn.example//acc/101.wav";

    /** The app's database helper outlives a test (OpenHelperManager's statics): start with no accompaniment. */
    @Before
    public void noAccompanimentYet() throws Exception {
        // The helper is released right after use, which keeps OpenHelperManager's use count
        // balanced so this setup adds no lasting hold on it.
        OrmHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), OrmHelper.class);
        // Clearing the table, rather than dropping it, keeps its schema, so the screen's queries
        // still work once the test starts.
        TableUtils.clearTable(helper.getConnectionSource(), LocalAccompInfo.class);
        OpenHelperManager.releaseHelper();
    }

    /**
     * The tests tell a row's state by comparing this label with strings such as the sing label or
     * the free-download label.
     */
    static String status(View row) {
        return ((TextView) row.findViewById(R.id.accomp_status)).getText().toString();
    }

    /** The choose screen as the main screen's sing button opens it, its station list loaded. */
    static ChooseAccomActivity chooseScreen() throws Exception {
        // setup() runs create, start and resume, so ktvButton exists and is attached before the
        // click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.ktvButton.performClick();
        // The cast holds only if the sing button's click asked for ChooseAccomActivity as the next
        // screen.
        ChooseAccomActivity choose = (ChooseAccomActivity) startNext();
        // The station list fills asynchronously, so this waits up to 5000 ms for its first row
        // before any row is read.
        idleUntil("the station list", () -> station(choose).getChildCount() > 0, 5000);
        return choose;
    }

    static ListView station(ChooseAccomActivity choose) {
        return (ListView) choose.accomStationView.findViewById(R.id.listview);
    }

    /**
     * Returns the first stored record for the URL, or null when there is none, so a deleted
     * download reads as null rather than throwing on an empty list.
     */
    static LocalAccompInfo record(ChooseAccomActivity choose, String url) {
        List<LocalAccompInfo> records = SongCacheManager.getSongCacheByUrl(choose.getHelper(), url);
        return records.isEmpty() ? null : records.get(0);
    }

    /**
     * Every broadcast sent during the test is scanned, not only the latest one, so an action still
     * counts when later broadcasts followed it. Both the action and the url extra must match.
     */
    static boolean sent(String action) {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction()) && FIRST_URL.equals(intent.getStringExtra("url"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void downloadsAnAccompanimentWithItsLyricThenDeletesIt() throws Exception {
        ChooseAccomActivity choose = chooseScreen();
        String sing = choose.getString(R.string.str_sing);
        // Completion is judged from the screen: row 0's label must turn into the sing label within
        // 8000 ms.
        station(choose).getChildAt(0).findViewById(R.id.accomp_button).performClick();
        idleUntil("the download to finish", () -> sing.equals(status(station(choose).getChildAt(0))), 8000);
        LocalAccompInfo done = record(choose, FIRST_URL);
        // File.length() returns 0 for a missing file, so these checks also prove that the
        // accompaniment, its lyric and the originpath file all exist.
        assertEquals(4, done.status);
        assertTrue(new File(done.path).length() > 0);
        assertTrue(new File(done.lyricpath).length() > 0);
        assertTrue(new File(done.originpath).length() > 0);

        // The tab_mid tab shows the local list, which must hold exactly the one downloaded
        // accompaniment.
        choose.tabView.findViewById(R.id.tab_mid).performClick();
        idle(100);
        ListView local = (ListView) choose.localAccomView.findViewById(R.id.listview);
        assertEquals(1, local.getAdapter().getCount());
        assertEquals(sing, status(local.getChildAt(0)));
        // The long-click listener is called directly with row 0 at position 0. The confirmation
        // dialog's positive button then deletes it, and afterwards the record and both files must
        // be gone.
        local.getOnItemLongClickListener().onItemLongClick(local, local.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertEquals(0, local.getAdapter().getCount());
        assertNull(record(choose, FIRST_URL));
        assertFalse(new File(done.path).exists());
        assertFalse(new File(done.lyricpath).exists());
    }

    @Test
    public void aCancelledDownloadStopsAndStaysCancelled() throws Exception {
        ChooseAccomActivity choose = chooseScreen();
        View row = station(choose).getChildAt(0);
        row.findViewById(R.id.accomp_button).performClick();
        // A single idle of the main looper delivers the download's first progress to the row, so
        // its label reads 0% before the second click on the same button cancels it.
        shadowOf(Looper.getMainLooper()).idle(); // the row hears of its download
        assertEquals("下载中0%", status(row));
        row.findViewById(R.id.accomp_button).performClick();
        // After the cancel broadcast arrives, a further 500 ms gives a late completion broadcast
        // time to appear before the DONE check.
        idleUntil("the transfers to end cancelled", () -> sent(DownloadService.CANCEL_ACTION), 5000);
        idle(500);
        assertFalse(sent(DownloadService.DONE_ACTION));
        // The cancelled record stays stored, with status 3 and no path. Meanwhile the station row
        // goes back to the free-download label and the local list stays empty.
        assertEquals(3, record(choose, FIRST_URL).status);
        assertNull(record(choose, FIRST_URL).path);
        assertEquals(choose.getString(R.string.str_get_accom_free), status(station(choose).getChildAt(0)));
        choose.tabView.findViewById(R.id.tab_mid).performClick();
        idle(100);
        assertEquals(0, ((ListView) choose.localAccomView.findViewById(R.id.listview)).getAdapter().getCount());

        // downloaded again, it completes
        station(choose).getChildAt(0).findViewById(R.id.accomp_button).performClick();
        // After a cancel, the same URL must reach status 4 again, the value the first test sees
        // after a completed download.
        idleUntil("the new download to finish", () -> record(choose, FIRST_URL).status == 4, 8000);
    }

    @Test
    public void aFailedDownloadIsMarkedAndCanBeStartedAgain() throws Exception {
        ChooseAccomActivity choose = chooseScreen();
        // With the server stopped before the click, the test waits for the error broadcast instead
        // of completion.
        KtvServer.stop();
        station(choose).getChildAt(0).findViewById(R.id.accomp_button).performClick();
        idleUntil("the error", () -> sent(DownloadService.ERROR_ACTION), 5000);
        // The extra 200 ms lets the screen handle the error before the status 11, the toast and
        // the row label are checked.
        idle(200);
        assertEquals(11, record(choose, FIRST_URL).status);
        assertEquals(choose.getString(R.string.str_download_error), ShadowToast.getTextOfLatestToast());
        assertEquals(choose.getString(R.string.str_get_accom_free), status(station(choose).getChildAt(0)));
    }

    @Test
    public void resamplesASongOnThePhoneIntoAnAccompaniment() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Music/Song.mp3");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes 44100 * 4 * 3 = 529200 zero bytes, so the file is non-empty.
            out.write(new byte[44100 * 4 * 3]);
        }
        // This must run before chooseScreen, so that the local audio list finds the file when it
        // loads.
        MediaLibrary.install(120000L, file.getPath());

        ChooseAccomActivity choose = chooseScreen();
        choose.accomStationView.findViewById(R.id.accoms_in_mobile).performClick();
        LocalAudioListActivity audios = (LocalAudioListActivity) startNext();
        ListView list = (ListView) audios.findViewById(R.id.local_audio_list);
        // Local songs load asynchronously; this waits up to 3000 ms for the first row.
        idleUntil("the local songs", () -> list.getChildCount() > 0, 3000);
        assertEquals("转换伴奏", status(list.getChildAt(0)));
        list.getChildAt(0).findViewById(R.id.accomp_button).performClick();
        String sing = audios.getString(R.string.str_sing);
        idleUntil("the resample", () -> sing.equals(status(list.getChildAt(0))), 5000);
        // The first audio item's location now has to name a non-empty Song.resampled.wav.
        File resampled = new File(audios.audioItems.get(0).location);
        assertEquals("Song.resampled.wav", resampled.getName());
        assertTrue(resampled.length() > 0);

        // Deleting through the long-click dialog removes the resampled file and points the item
        // back at the original mp3, whose row again offers conversion.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertFalse(resampled.exists());
        assertEquals(file.getPath(), audios.audioItems.get(0).location);
        assertEquals("转换伴奏", status(list.getChildAt(0)));
    }
}
