package cn.zendalia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.service.AudioService;

import com.duowan.mktv.audio.AudioKalaokTest;

import com.duowan.mktv.widget.LyricsTextDisplayer;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Sing a downloaded accompaniment (countdown, the accompaniment plays while the voice is
 * recorded, the lyrics scroll, pitch bars and score), then listen to the take and save it.
 */
public class SingTest extends SingTestBase {

    @Test
    public void singADownloadedSongThenListenToTheTakeAndSaveIt() throws Exception {
        ChooseAccomActivity chooser = openChooser();
        // The song is downloaded first, then its singing screen opens with the first two lyric
        // lines in place.
        VocalPerformanceActivity singing = downloadAndSing(chooser, "晴朗的早晨");
        assertEquals("晴朗的早晨", ((TextView) singing.findViewById(R.id.song_name)).getText().toString());
        LyricsTextDisplayer firstLine = (LyricsTextDisplayer) singing.lyricDisplayer.getChildAt(0);
        assertEquals("早晨的阳光", firstLine.getText().toString());
        assertEquals("照在窗台上", ((TextView) singing.lyricDisplayer.getChildAt(1)).getText().toString());

        play(singing, 3000);
        // "3", "2", "1" and "go" have each been shown and gone; the first line is being coloured
        for (int count : new int[] {R.id.am_count_3, R.id.am_count_2, R.id.am_count_1, R.id.am_count_go}) {
            assertEquals(View.GONE, singing.findViewById(count).getVisibility());
        }
        // The private progressWidth grows as the line is coloured, so a rename of that field
        // breaks this check.
        assertTrue((float) ReflectionHelpers.getField(firstLine, "progressWidth") > 0);
        String time = ((TextView) singing.findViewById(R.id.record_time)).getText().toString();
        // After 3 s of playing, 2 or 3 s of the 9 s song have elapsed; the pattern allows both for
        // timing.
        assertTrue(time, time.matches("00:0[23]/00:09"));

        RecordUploadActivity take = singToTheEnd(singing);
        int score = singing.songScore;
        // the total adds up the two lines' scores, each out of 100: over 100 once the last is scored
        assertTrue("score " + score, score > 100 && score <= 200);
        assertEquals("总分：" + score + "分", ((TextView) singing.findViewById(R.id.total_score)).getText().toString());
        assertEquals("恭喜你唱完《晴朗的早晨》", ((TextView) take.findViewById(R.id.song_name)).getText().toString());
        idleUntil("the rank", () -> take.songRankView.getText().toString().startsWith("排名："), 3000);
        assertEquals("本次得分：" + score, take.songScoreView.getText().toString());
        // the take: the voice over about 9 s of accompaniment (32 kHz stereo), encoded
        assertTrue(new File(take.tmpFilePath).length() > 8 * 128000);

        take.findViewById(R.id.btn_playback).performClick();
        // The wait is on both the lyric and a time past 00:00, so that playback has really
        // started.
        idleUntil("the take's first line", () -> "早晨的阳光".equals(take.lyricsView.getText().toString())
                && !"00:00".equals(take.currentPlayTimeView.getText().toString()), 5000);
        // the length is worked out from the share of the file read so far
        assertTrue(take.totalTimeView.getText().toString().matches("00:0[89]"));
        // A second click stops playback and clears the icon's selected state.
        take.findViewById(R.id.btn_playback).performClick();
        assertFalse(take.playbackIcon.isSelected());

        take.findViewById(R.id.btn_save).performClick();
        idle(50);
        assertEquals("录音已保存", take.saveTips.getText().toString());
        take.findViewById(R.id.back).performClick();
        ListView recordings = myRecordings(chooser);
        // The saved take is found in the list by its file path.
        View saved = recording(recordings, take.tmpFilePath);
        assertEquals("晴朗的早晨", ((TextView) saved.findViewById(R.id.record_name)).getText().toString());
        assertEquals(String.valueOf(score), ((TextView) saved.findViewById(R.id.record_score)).getText().toString());
        // A take that is saved but not uploaded offers the upload action.
        assertEquals("上传", ((TextView) saved.findViewById(R.id.text_upload)).getText().toString());
    }

    /** Pause holds the song and the take, the guide button switches the voice, re-record starts over, back ends the take. */
    @Test
    public void theControlsWhileSinging() throws Exception {
        VocalPerformanceActivity singing = downloadAndSing(openChooser(), "远方");
        play(singing, 1000);
        singing.playPauseButton.performClick();
        assertEquals("录音已暂停", ((TextView) singing.findViewById(R.id.record_state)).getText().toString());
        int paused = singing.audioPlayer.getPosition();
        play(singing, 600);
        // While paused, the accompaniment stays at the same position.
        assertEquals(paused, singing.audioPlayer.getPosition());
        singing.playPauseButton.performClick();
        assertEquals("录音中", ((TextView) singing.findViewById(R.id.record_state)).getText().toString());
        play(singing, 400);
        assertTrue(singing.audioPlayer.getPosition() > paused);

        // play kind 3 sings along with the original voice, 2 is the accompaniment alone
        singing.guideButton.performClick();
        assertEquals(3, singing.audioPlayer.getSessionId());
        singing.guideButton.performClick();
        assertEquals(2, singing.audioPlayer.getSessionId());

        play(singing, 5000);
        // the pitch view scores a line some frames after the song has passed it
        idleUntil("a line's score", () -> singing.songScore != 0, 3000);
        singing.rerecordButton.performClick();
        idle(100);
        assertEquals(0, singing.songScore);
        assertEquals("总分：0分", ((TextView) singing.findViewById(R.id.total_score)).getText().toString());
        // A re-record restarts the song from near zero and clears the score.
        assertTrue(singing.audioPlayer.getPosition() < 1000);

        play(singing, 1000);
        singing.findViewById(R.id.btn_back).performClick();
        assertTrue(singing.isFinishing());
        // Back ends the take without opening the upload screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /**
     * A local accompaniment (mode 1) is sung without lyrics, score or guide voice; its take is
     * uploaded without an accompaniment of the server's.
     */
    @Test
    public void aLocalAccompanimentIsSungWithoutScoreAndItsTakeUploaded() throws Exception {
        logIn("alice", "alice123");
        // the phone's media library has Song.mp3, already converted into the app's folder
        File converted = new File(Environment.getExternalStorageDirectory(), "telneto/localacc/song.resampled.wav");
        converted.getParentFile().mkdirs();
        AudioKalaokTest.writeWav(converted, 8000, 1, 61000);
        // The media library maps the converted file back to Song.mp3, so the row is listed under
        // that name and sung as "Song".
        MediaLibrary.install(61000L, "/sdcard/Music/Song.mp3");

        VocalPerformanceActivity singing = singLocal("Song.mp3");
        assertEquals("Song", ((TextView) singing.findViewById(R.id.song_name)).getText().toString());
        ViewGroup wave = singing.findViewById(R.id.wave_container);
        assertEquals("此模式不支持打分哦！", ((TextView) wave.getChildAt(0)).getText().toString());
        play(singing, 1000);
        singing.guideButton.performClick();
        assertEquals("亲，本地伴奏不支持切换到导唱哦!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The refused switch leaves the play kind at 2.
        assertEquals(2, singing.audioPlayer.getSessionId());

        RecordUploadActivity take = singToTheEnd(singing);
        assertEquals("恭喜你唱完《Song》", ((TextView) take.findViewById(R.id.song_name)).getText().toString());
        // For example, 60 × 128000 bytes gives 7,680,000 bytes.
        assertTrue(new File(take.tmpFilePath).length() > 60 * 128000);
        take.findViewById(R.id.upload_button).performClick();
        awaitNext(UploadProcessActivity.class).rightText.performClick();
        PersonalHomePageActivity home = awaitNext(PersonalHomePageActivity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.share_frame).getVisibility());
    }

    /** A converted file whose source the media library no longer lists is sung under its name. */
    @Test
    public void aConvertedFileWithoutItsSourceIsSungUnderItsName() throws Exception {
        File converted = new File(Environment.getExternalStorageDirectory(), "telneto/localacc/other.resampled.wav");
        converted.getParentFile().mkdirs();
        AudioKalaokTest.writeWav(converted, 8000, 1, 61000);
        VocalPerformanceActivity singing = singLocal("other");
        assertEquals("other", ((TextView) singing.findViewById(R.id.song_name)).getText().toString());
        // With no source listed, the singing screen plays the converted file itself under its base
        // name.
        assertEquals(converted.getAbsolutePath(), singing.accPath);
    }

    /** The chooser's accompaniments on the phone: the named row's button opens the singing screen. */
    private VocalPerformanceActivity singLocal(String name) throws Exception {
        ChooseAccomActivity chooser = openChooser();
        chooser.accomStationView.findViewById(R.id.accoms_in_mobile).performClick();
        ListView files = awaitNext(LocalAudioListActivity.class).findViewById(R.id.local_audio_list);
        idleUntil("the local accompaniments", () -> row(files, name) != null, 3000);
        bindable(AudioService.class, new Intent(RuntimeEnvironment.getApplication(), AudioService.class)
                .putExtra("sender", VocalPerformanceActivity.class.getName()));
        row(files, name).findViewById(R.id.accomp_button).performClick();
        return awaitNext(VocalPerformanceActivity.class);
    }

    /**
     * The audio-effect settings, opened on the singing screen: the reverb switch enables the
     * preset and custom choices, which exclude each other; cancel drops the changes, OK keeps them.
     */
    @Test
    public void theAudioEffectSettings() throws Exception {
        VocalPerformanceActivity singing = downloadAndSing(openChooser(), "远方");
        singing.findViewById(R.id.audio_effect).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        CheckBox reverb = settings.findViewById(R.id.reverb_switch);
        CheckBox presets = settings.findViewById(R.id.presets_switch);
        CheckBox custom = settings.findViewById(R.id.cus_reverb_switch);
        // Reverb starts off, and both of its choices stay disabled until it is switched on.
        assertFalse(reverb.isChecked());
        assertFalse(presets.isEnabled());
        assertFalse(custom.isEnabled());

        reverb.performClick();
        assertTrue(presets.isEnabled() && custom.isEnabled());
        custom.performClick();
        assertTrue(((SeekBar) settings.findViewById(R.id.human_vol)).isEnabled());
        // Choosing presets unchecks custom and disables the voice volume bar.
        presets.performClick();
        assertFalse(custom.isChecked());
        assertFalse(((SeekBar) settings.findViewById(R.id.human_vol)).isEnabled());
        assertTrue(((Spinner) settings.findViewById(R.id.presets)).isEnabled());
        settings.findViewById(R.id.cancel).performClick();
        SharedPreferences saved = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // After cancel, the switch turned on above is not stored.
        assertFalse(saved.getBoolean("reverbEnabled", false));

        singing.findViewById(R.id.audio_effect).performClick();
        settings = ShadowDialog.getLatestDialog();
        ((CheckBox) settings.findViewById(R.id.reverb_switch)).performClick();
        ((CheckBox) settings.findViewById(R.id.cus_reverb_switch)).performClick();
        ((SeekBar) settings.findViewById(R.id.reverb_vol)).setProgress(30);
        settings.findViewById(R.id.commit).performClick();
        idle(20); // the change is announced to the audio service
        assertFalse(settings.isShowing());
        assertTrue(saved.getBoolean("reverbEnabled", false));
        assertTrue(saved.getBoolean("customEnabled", false));
        // The default is true here, so only an explicitly stored false passes.
        assertFalse(saved.getBoolean("presetEnabled", true));
        assertEquals(30, saved.getInt("reverbVolume", 0));

        singing.findViewById(R.id.audio_effect).performClick();
        settings = ShadowDialog.getLatestDialog();
        assertTrue(((CheckBox) settings.findViewById(R.id.cus_reverb_switch)).isChecked());
        assertEquals("30", ((TextView) settings.findViewById(R.id.reverb_vol_text)).getText().toString());
    }
}
