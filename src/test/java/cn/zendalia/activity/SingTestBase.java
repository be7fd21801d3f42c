package cn.zendalia.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioTrack;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.service.AudioService;
import cn.zendalia.views.RecordListAdapter;

import java.lang.ref.WeakReference;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The steps of the singing and recordings tests. The phone's part is played here: the microphone
 * hears a steady tone, the sound card asks the player for its next block every 40 ms of song, and
 * the pitch view gets a surface to draw on.
 */
public abstract class SingTestBase extends AccountTestBase {

    @Before
    public void microphoneHearsATone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Sound counts from the moment the source is set, so the first read returns only what
            // the clock has passed since then.
            long heardUpTo = SystemClock.uptimeMillis();
            long sample = 0;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // 16 kHz mono: 32 bytes a millisecond, as much as the clock has moved on
                int bytes = (int) Math.min(size / 32, SystemClock.uptimeMillis() - heardUpTo) * 32;
                heardUpTo += bytes / 32;
                for (int i = 0; i < bytes; i += 2) {
                    // 440 Hz at amplitude 16000, within the short range. The sample count carries
                    // over between reads, so the wave stays continuous.
                    short value = (short) (16000 * Math.sin(2 * Math.PI * 440 * sample++ / 16000.0));
                    // Little-endian 16-bit PCM: low byte first.
                    data[offset + i] = (byte) value;
                    data[offset + i + 1] = (byte) (value >> 8);
                }
                return bytes;
            }
        });
    }

    @After
    public void appEnds() {
        // the engine's threads end with the app's process
        unbound(AudioService.class);
        // Clearing the source keeps this tone out of the next test.
        ShadowAudioRecord.clearSource();
    }

    /** The main screen's sing button: the accompaniment chooser. */
    protected ChooseAccomActivity openChooser() throws Exception {
        main.findViewById(R.id.ktv_button).performClick();
        return awaitNext(ChooseAccomActivity.class);
    }

    /** The row of the list showing the given text, the list laid out as on a phone screen. */
    protected static View row(ListView list, String text) {
        // Children exist only after a layout, so the list is laid out at 720 × 2400 before every
        // search.
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void layOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2400);
    }

    /**
     * Searches the view and all its descendants for a text view with exactly this text.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * In the chooser's station list: downloads the accompaniment, then taps its sing button. The
     * singing screen opens and binds the audio service.
     */
    protected static VocalPerformanceActivity downloadAndSing(ChooseAccomActivity chooser, String song)
            throws Exception {
        ListView station = (ListView) chooser.accomStationView.findViewById(R.id.listview);
        // Every call to row() lays out again and finds the row afresh, so reused views are never
        // stale.
        idleUntil("the station list", () -> row(station, song) != null, 5000);
        row(station, song).findViewById(R.id.accomp_button).performClick();
        // The status text turns to "演唱" when the download is done.
        idleUntil("the download", () -> "演唱".equals(
                ((TextView) row(station, song).findViewById(R.id.accomp_status)).getText().toString()), 10000);
        // Registered before the tap, because the singing screen binds the service as it starts.
        bindable(AudioService.class, new Intent(RuntimeEnvironment.getApplication(), AudioService.class)
                .putExtra("sender", VocalPerformanceActivity.class.getName()));
        row(station, song).findViewById(R.id.accomp_button).performClick();
        VocalPerformanceActivity singing = awaitNext(VocalPerformanceActivity.class);
        // The pitch view needs its surface before recording begins.
        giveSurface(singing);
        idleUntil("the take to start", () -> singing.hasRecorded, 2000);
        return singing;
    }

    /** The window's surface for the pitch view: the system creates it and tells the view. */
    private static void giveSurface(VocalPerformanceActivity singing) {
        Bitmap pixels = Bitmap.createBitmap(720, 240, Bitmap.Config.ARGB_8888);
        ShadowSurfaceView.FakeSurfaceHolder surface = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(pixels);
            }
        };
        // The renderer draws through this holder, so its frames land in the bitmap.
        ReflectionHelpers.setField(ReflectionHelpers.getField(singing.scoreWaveView, "renderer"), "holder", surface);
        singing.scoreWaveView.surfaceCreated(surface);
    }

    /** Lets the song play on for the given time (or until the screen closes). */
    protected static void play(VocalPerformanceActivity singing, int millis) throws InterruptedException {
        Object service = ReflectionHelpers.getField(singing.audioPlayer, "service");
        for (int played = 0; played < millis && !singing.isFinishing(); played += 40) {
            Object player = ReflectionHelpers.getField(ReflectionHelpers.getField(service, "audioKalaok"), "ktvPlayer");
            AudioTrack track = ReflectionHelpers.getField(player, "audioTrack");
            // the track's periodic notification (AudioTrack.NATIVE_EVENT_NEW_POS)
            ReflectionHelpers.callStaticMethod(AudioTrack.class, "postEventFromNative",
                    ClassParameter.from(Object.class, new WeakReference<AudioTrack>(track)),
                    ClassParameter.from(int.class, 4), ClassParameter.from(int.class, 0),
                    ClassParameter.from(int.class, 0), ClassParameter.from(Object.class, null));
            // The microphone source reads this same clock, so each step gives it 40 ms of tone:
            // 1280 bytes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            // the player's, the microphone's and the saver's threads keep pace with the song
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // Threads that have ended are skipped.
                if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
            Thread.sleep(3);
        }
    }

    /** Sings to the end of the song: the take is handed to the recording's screen. */
    protected static RecordUploadActivity singToTheEnd(VocalPerformanceActivity singing) throws Exception {
        // 120000 ms is only a bound: play() stops as soon as the screen finishes.
        play(singing, 120000);
        return openTake();
    }

    /**
     * The recording's screen that the singing screen asked for. The singing screen unbound the
     * audio service, which ends it (and finishes the take's file); this screen binds a new one and
     * encodes the take.
     */
    protected static RecordUploadActivity openTake() throws Exception {
        // The old service has to end before the new bind, since ending it finishes the take's
        // file.
        unbound(AudioService.class);
        bindable(AudioService.class, new Intent(RuntimeEnvironment.getApplication(), AudioService.class)
                .putExtra("sender", RecordUploadActivity.class.getName()));
        RecordUploadActivity take = awaitNext(RecordUploadActivity.class);
        // Encoding is done once the path ends in ".aac" and its dialog is closed.
        idleUntil("the encoding", () -> take.tmpFilePath.endsWith(".aac") && take.progressDialog2 != null
                && !take.progressDialog2.isShowing(), 10000);
        idle(150); // the player is reset 100 ms after the encoding
        return take;
    }

    /**
     * The row of my recordings showing the recording saved under this path (earlier tests of the
     * JVM may have left recordings of the same song in the app's database).
     */
    protected static View recording(ListView list, String path) {
        layOut(list);
        RecordListAdapter recordings = (RecordListAdapter) list.getAdapter();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child i shows adapter position first visible + i.
            LocalAccompInfo info = recordings.getAccompInfo(list.getFirstVisiblePosition() + i);
            if (info != null && path.equals(info.path)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The chooser's third page: my recordings. */
    protected static ListView myRecordings(ChooseAccomActivity chooser) {
        // Page 2 of the pager is my recordings.
        chooser.viewPager.setCurrentItem(2);
        idle(50);
        return (ListView) chooser.myRecordView.findViewById(R.id.listview);
    }
}
