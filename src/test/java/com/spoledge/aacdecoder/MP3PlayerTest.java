package com.spoledge.aacdecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioTrack;

import com.duowan.mktv.audio.AudioKalaokTest;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

/** A local song file played through the audio track until its player reports the stop. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MP3PlayerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static class Events implements PlayerCallback {
        final CountDownLatch stopped = new CountDownLatch(1);
        volatile boolean started;
        volatile float position;
        volatile String stoppedPath;

        @Override
        public void playerStarted() {
            started = true;
        }

        @Override
        public void playerPCMFeedBuffer(boolean isPlaying, int bufferMs, int capacityMs, float position) {
            this.position = position;
        }

        @Override
        public void playerStopped(int perf, String path) {
            stoppedPath = path;
            stopped.countDown();
        }

        @Override
        public void playerException(Throwable t) {
        }

        @Override
        public void playerMetadata(String key, String value) {
        }

        @Override
        public void playerBufferedFileLength(int readBytes, long totalBytes) {
        }
    }

    @Test
    public void localFileIsPlayedToTheStoppedCallback() throws Exception {
        File song = folder.newFile("song.mp3");
        AudioKalaokTest.writeWav(song, 16000, 1, 1500);
        final AtomicLong bytesToTrack = new AtomicLong();
        ShadowAudioTrack.addAudioDataListener(new ShadowAudioTrack.OnAudioDataWrittenListener() {
            @Override
            public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
                if (format.getSampleRate() == 16000) {
                    bytesToTrack.addAndGet(data.length);
                }
            }
        });
        Events events = new Events();

        new MP3Player(events).playAsync(song.getPath());

        assertTrue(events.stopped.await(10, TimeUnit.SECONDS));
        assertTrue(events.started);
        assertEquals(song.getPath(), events.stoppedPath);
        assertEquals(1.5f, events.position, 0.001f);
        assertEquals(16000 * 2 * 3 / 2, bytesToTrack.get());
    }

    @Test
    public void stopEndsPlaybackEarly() throws Exception {
        File song = folder.newFile("song.aac");
        AudioKalaokTest.writeWav(song, 44100, 2, 60000);
        Events events = new Events();
        AACPlayer player = new AACPlayer(events);

        player.playAsync(song.getPath());
        player.stop();

        assertTrue(events.stopped.await(10, TimeUnit.SECONDS));
        assertTrue(events.position < 60f);
    }
}
