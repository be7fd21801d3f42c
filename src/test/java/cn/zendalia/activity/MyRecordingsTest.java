/*
 * Checks my recordings: the upload of a take, sharing it, playing it, deleting it, and the ways an
 * upload is refused or cancelled. Each test sings a whole song through the chooser, and the take's
 * temporary file path becomes the key that its row in the recordings list and its stored cache
 * entry are found by. The first test uploads from the take's screen and reads the song id from the
 * share text, then checks that the recording row plays that id and path. The second saves the
 * take, then starts and cancels an upload from the list and has one refused by restarting the
 * server. The third shows that a short take is held back both on its own screen and in the list.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.data.SongCacheManager;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.server.KtvServer;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * My recordings. A take of more than a minute is uploaded from its screen with a few words
 * and shared; my recordings list it as uploaded, play it and delete it.
 */
public class MyRecordingsTest extends SingTestBase {

    private static final String SONG = "长亭送别"; // a minute long

    @Test
    public void uploadATakeShareItThenPlayAndDeleteItInMyRecordings() throws Exception {
        logIn("alice", "alice123");
        ChooseAccomActivity chooser = openChooser();
        RecordUploadActivity take = singToTheEnd(downloadAndSing(chooser, SONG));
        // The path is read before uploading because it is what the row, the played song and the
        // deleted file are checked against later.
        String path = take.tmpFilePath;
        take.findViewById(R.id.upload_button).performClick();
        UploadProcessActivity upload = awaitNext(UploadProcessActivity.class);
        ((EditText) upload.findViewById(R.id.text)).setText("第一次唱长歌");
        assertEquals("134", upload.lengthText.getText().toString());
        upload.rightText.performClick();
        // The progress dialog is already showing right after the send tap, before the home page
        // opens.
        assertTrue(upload.progressDialog3.isShowing());

        // The upload ends by opening the uploader's home page and closing the upload screen.
        PersonalHomePageActivity home = awaitNext(PersonalHomePageActivity.class);
        assertTrue(upload.isFinishing());
        assertEquals(View.VISIBLE, home.findViewById(R.id.share_frame).getVisibility());
        home.findViewById(R.id.share_btn).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) share.getContentView()).getChildAt(0).performClick();
        String words = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra("com.weibo.android.content");
        // The text is passed as the assertion's message, so a failure prints what was actually
        // shared.
        assertTrue(words, words.startsWith("我在K歌唱了《" + SONG + "》，快来听听吧！http://share.example/song?uid=10001&id="));
        // The id is everything after the last '=': for a text ending in "id=42" it is "42", which
        // is then parsed as a long and compared with the play intent's SongID.
        String songId = words.substring(words.lastIndexOf('=') + 1);

        home.finish();
        ListView recordings = myRecordings(chooser);
        View uploaded = recording(recordings, path);
        assertEquals("已上传", ((TextView) uploaded.findViewById(R.id.text_upload)).getText().toString());
        int position = recordings.getPositionForView(uploaded);
        recordings.performItemClick(uploaded, position, 0);
        // Peek reads the intent without taking it off the queue, so it is still there for the next
        // step that opens the play screen.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(path, play.getStringExtra("exLocalSongPath"));
        assertEquals(Long.parseLong(songId), play.getLongExtra("SongID", -1));
        RecordPlayActivity listening = awaitNext(RecordPlayActivity.class);
        idleUntil("the take playing", () -> KtvApp.getAudioService().getPlayer().isPlaying(), 5000);
        assertEquals(path, KtvApp.getAudioService().getPlayer().getCurrentSong().songpath);
        // Playback is stopped and its screen closed before the recording's file is deleted.
        KtvApp.getAudioService().stop();
        listening.finish();

        // Resetting makes sure the latest dialog read next is the delete confirmation and not one
        // from an earlier step.
        ShadowAlertDialog.reset();
        // The long-click listener is called directly with the row's view and position, as a long
        // press on that row would call it.
        recordings.getOnItemLongClickListener().onItemLongClick(recordings, uploaded, position, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // The recording lookup gives null when no row has the path, so this confirms the row is
        // gone.
        assertNull(recording(recordings, path));
        assertFalse(new File(path).exists());
    }

    /**
     * From my recordings: an upload cancelled while it runs leaves the take not uploaded; one
     * refused because the session has expired tells so and leaves it not uploaded.
     */
    @Test
    public void uploadsFromMyRecordingsThatAreCancelledOrRefused() throws Exception {
        logIn("alice", "alice123");
        ChooseAccomActivity chooser = openChooser();
        RecordUploadActivity take = singToTheEnd(downloadAndSing(chooser, SONG));
        // Saving and then going back stores the take without uploading it, so its first upload
        // starts from the list.
        take.findViewById(R.id.btn_save).performClick();
        take.findViewById(R.id.back).performClick();
        ListView recordings = myRecordings(chooser);
        String path = take.tmpFilePath;
        // The label is held from the row found now; later checks look the row up again by path.
        TextView label = recording(recordings, path).findViewById(R.id.text_upload);

        ShadowAlertDialog.reset();
        recording(recordings, path).findViewById(R.id.btn_upload).performClick();
        // The first tap starts the upload at 0%, and the second tap on the same button cancels it
        // and puts the label back.
        assertEquals("上传中0%", label.getText().toString());
        recording(recordings, path).findViewById(R.id.btn_upload).performClick();
        assertEquals("上传", label.getText().toString());
        // The idle gives a cancelled request time to report, and no dialog may appear.
        idle(500);
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // a cancel is no error
        // The stored status is 8 here and again after the refused upload, so neither cancel nor
        // refusal changes the stored take.
        assertEquals(8, savedTake(take).status);
        assertEquals("上传", ((TextView) recording(recordings, path).findViewById(R.id.text_upload)).getText().toString());

        KtvServer.stop();
        KtvServer.start(); // the server forgot the session
        ShadowAlertDialog.reset();
        recording(recordings, path).findViewById(R.id.btn_upload).performClick();
        // The refusal comes back asynchronously, so the test waits for its dialog before reading
        // the message.
        idleUntil("the error", () -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
        assertEquals("上传失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(8, savedTake(take).status);
        assertEquals("上传", ((TextView) recording(recordings, path).findViewById(R.id.text_upload)).getText().toString());
    }

    /** A take must be over a minute long, and its singer logged in, to be uploaded. */
    @Test
    public void shortTakesAreNotUploaded() throws Exception {
        // Nobody is logged in yet, so the first upload tap leads to the log-in dialog instead of
        // the length check.
        ChooseAccomActivity chooser = openChooser();
        RecordUploadActivity take = singToTheEnd(downloadAndSing(chooser, "晴朗的早晨"));
        take.findViewById(R.id.upload_button).performClick();
        MyLoginActivity login = confirmLogInDialog();
        typeAndLogIn(login, "alice", "alice123");
        idleUntil("the log-in", login::isFinishing, 5000);
        // Clearing the started activities lets the peek below see only what the second upload tap
        // starts, which must be nothing.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        take.findViewById(R.id.upload_button).performClick();
        // The short take is held back by a message that mentions fewer than 60 seconds, and no
        // upload screen is started.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("少于60秒"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        take.findViewById(R.id.btn_save).performClick();
        take.findViewById(R.id.back).performClick();
        ListView recordings = myRecordings(chooser);
        ShadowAlertDialog.reset();
        // The list's upload button applies the same length check, and the row's label stays 上传.
        recording(recordings, take.tmpFilePath).findViewById(R.id.btn_upload).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("少于60秒"));
        assertEquals("上传", ((TextView) recording(recordings, take.tmpFilePath).findViewById(R.id.text_upload)).getText().toString());
    }

    /**
     * Searches the stored takes whose status is any of 5 to 10 and returns the first whose path is
     * the take's temporary file, or null when none matches.
     */
    private static LocalAccompInfo savedTake(RecordUploadActivity take) {
        for (LocalAccompInfo saved : SongCacheManager.getSongCacheByStatus(take.getHelper(), "5", "6", "7", "8", "9", "10")) {
            if (saved.path.equals(take.tmpFilePath)) {
                return saved;
            }
        }
        return null;
    }
}
