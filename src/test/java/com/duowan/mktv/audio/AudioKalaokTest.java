/*
 * Records a three-second take over a ten-second accompaniment with AudioKalaok. A
 * ShadowAudioRecord source paces microphone data by the Robolectric clock. Playback is driven by
 * posting the AudioTrack's event through reflection. Each of the 75 events is followed by 40 ms of
 * main-looper time in four 10 ms steps, with every live looper idled after each step, so 3000 ms
 * pass. The test then checks three things: the WAV header's data size matches the file, the length
 * falls within the bounds the saver's skipped and buffered blocks allow, and the monitor position.
 * writeWav builds the 16-bit PCM input, and dataSize reads a header's data size back.
 */
package com.duowan.mktv.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioTrack;
import android.os.Looper;
import android.os.SystemClock;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** A take sung over an accompaniment is saved as it is recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioKalaokTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void savedRecordingLastsAsLongAsTheTakeSung() throws Exception {
        File accompaniment = folder.newFile("accompaniment.mp3");
        // 32 kHz stereo 16-bit is 128 bytes a ms, so 10000 ms give 1,280,000 data bytes.
        writeWav(accompaniment, 32000, 2, 10000);
        File record = new File(folder.getRoot(), "record.wav");

        // The microphone gives 16 kHz mono 16-bit sound, 32 bytes a ms, as the clock runs.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // How far the clock has been consumed; it starts at the time the source is created.
            long readUpTo = SystemClock.uptimeMillis();

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Hands out whole milliseconds only: the smaller of what fits (size / 32) and the
                // ms elapsed since readUpTo, times 32. For example, size 4096 with 50 ms elapsed
                // gives min(128, 50) × 32 = 1600 bytes; with no time elapsed it returns 0.
                int bytes = (int) Math.min(size / 32, SystemClock.uptimeMillis() - readUpTo) * 32;
                readUpTo += bytes / 32;
                return bytes;
            }
        });
        AudioKalaok kalaok = new AudioKalaok();
        kalaok.startPlayers();
        kalaok.startPlayback(accompaniment.getPath(), null, record.getPath(), null);
        // Runs what startPlayback posted to the loopers, so the player's AudioTrack exists before
        // it is read below.
        idleAll();
        // The private ktvPlayer field is read by reflection to reach the AudioTrack the events
        // must be posted to.
        AudioTrack track = ((KtvPlayer) ReflectionHelpers.getField(kalaok, "ktvPlayer")).audioTrack;
        // The sound card asks for the next 40 ms block each time it has played one.
        for (int i = 0; i < 75; i++) {
            // Calls the static method the platform uses to deliver events from native code, with
            // event code 4, zero arguments and a weak reference to the track.
            ReflectionHelpers.callStaticMethod(AudioTrack.class, "postEventFromNative",
                    ClassParameter.from(Object.class, new WeakReference<AudioTrack>(track)),
                    ClassParameter.from(int.class, 4), ClassParameter.from(int.class, 0),
                    ClassParameter.from(int.class, 0), ClassParameter.from(Object.class, null));
            for (int step = 0; step < 4; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                idleAll();
            }
        }
        kalaok.stopPlayers();

        // 3 s sung; the saver skips the voice for its first five 40 ms blocks of play, and up to
        // two 64 ms blocks (32 kHz stereo 16-bit: 128 bytes a ms) are left in its buffers.
        long recordedMs = (record.length() - 44) / 128;
        // The header's data size must equal the bytes actually written, so the header was
        // completed when recording stopped.
        assertEquals(record.length() - 44, dataSize(record));
        assertTrue("recorded " + recordedMs, recordedMs <= 3000 && recordedMs >= 3000 - 5 * 40 - 2 * 64);
        assertEquals(10000, kalaok.getMonitorPosition());
    }

    private static void idleAll() {
        // Idles every looper whose thread is still alive, including those of the players' threads,
        // so work they post gets run.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
    }

    public static void writeWav(File file, int rate, int channels, int ms) throws IOException {
        // Bytes per ms times ms: for 32000 Hz and 2 channels, 32000 × 2 × 2 / 1000 = 128, and 128
        // × 10000 = 1,280,000.
        int dataBytes = rate * channels * 2 / 1000 * ms;
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        out.writeBytes("RIFF");
        // WAV values are little-endian while DataOutputStream writes big-endian, so each is
        // byte-reversed; 36 + data size is the RIFF size, the 44-byte header minus its first 8
        // bytes.
        out.writeInt(Integer.reverseBytes(36 + dataBytes));
        out.writeBytes("WAVEfmt ");
        // A 16-byte fmt chunk follows: format 1 (PCM), channels, rate, byte rate, block align and
        // 16 bits a sample.
        out.writeInt(Integer.reverseBytes(16));
        out.writeShort(Short.reverseBytes((short) 1));
        out.writeShort(Short.reverseBytes((short) channels));
        out.writeInt(Integer.reverseBytes(rate));
        out.writeInt(Integer.reverseBytes(rate * channels * 2));
        out.writeShort(Short.reverseBytes((short) (channels * 2)));
        out.writeShort(Short.reverseBytes((short) 16));
        out.writeBytes("data");
        out.writeInt(Integer.reverseBytes(dataBytes));
        for (int i = 0; i < dataBytes / 2; i++) {
            // One sine sample of amplitude 1000 per 16-bit value, running across the channels in
            // turn.
            out.writeShort(Short.reverseBytes((short) (1000 * Math.sin(i / 20.0))));
        }
        out.close();
    }

    private static long dataSize(File wav) throws IOException {
        RandomAccessFile file = new RandomAccessFile(wav, "r");
        // Offset 40 holds the data size in a 44-byte header; the mask reads those four bytes as an
        // unsigned value.
        file.seek(40);
        long size = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
        file.close();
        return size;
    }
}
