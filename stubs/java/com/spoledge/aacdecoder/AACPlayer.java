package com.spoledge.aacdecoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the AACPlayer of the aacdecoder library (not served by any registry). It does no
 * AAC or MP3 decoding: it plays a WAV file (16-bit PCM) or, without a RIFF header, raw 16-bit
 * stereo PCM at 44100 Hz, from a local path or an http(s) url, through Android's AudioTrack at the
 * pace it plays, on a thread of its own, and reports to the PlayerCallback: started, each PCM block
 * fed, the audio read (in ms and in bytes), an exception, and stopped at the end of the data, on
 * stop() or after an error.
 */
public class AACPlayer implements IAudioPlayer {
   private PlayerCallback playerCallback;
   private volatile boolean stopped;
   private boolean paused;

   public AACPlayer(PlayerCallback playerCallback) {
      this.playerCallback = playerCallback;
   }

   @Override
   public void playAsync(final String url) {
      new Thread(new Runnable() {
         @Override
         public void run() {
            play(url);
         }
      }, "AACPlayer").start();
   }

   @Override
   public synchronized void pause() {
      paused = true;
   }

   @Override
   public synchronized void resume() {
      paused = false;
      notifyAll();
   }

   @Override
   public void stop() {
      stopped = true;
      resume();
   }

   @Override
   public void setPlayerCallback(PlayerCallback callback) {
      playerCallback = callback;
   }

   @Override
   public PlayerCallback getPlayerCallback() {
      return playerCallback;
   }

   private void play(String url) {
      PlayerCallback callback = playerCallback;
      AudioTrack track = null;
      InputStream input = null;
      long audioMs = 0;
      long readMs = 0;
      try {
         if (url.startsWith("http://") || url.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            input = connection.getInputStream();
         } else {
            input = new FileInputStream(url);
         }
         DataInputStream data = new DataInputStream(new BufferedInputStream(input));
         // [channels, sample rate, bytes of header read]
         int[] format = readFormat(data);
         int frameBytes = 2 * format[0];
         int bytesPerSecond = format[1] * frameBytes;
         int channelMask = format[0] == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
         int bufferSize = Math.max(AudioTrack.getMinBufferSize(format[1], channelMask, AudioFormat.ENCODING_PCM_16BIT),
               bytesPerSecond / 10);
         track = new AudioTrack(AudioManager.STREAM_MUSIC, format[1], channelMask, AudioFormat.ENCODING_PCM_16BIT,
               bufferSize, AudioTrack.MODE_STREAM);
         track.play();
         if (callback != null) {
            callback.playerStarted();
         }
         // blocks of 100 ms
         byte[] block = new byte[bytesPerSecond / 10 / frameBytes * frameBytes];
         long read = format[2];
         long played = 0;
         // when the played audio began, moved on by every pause
         long clock = System.currentTimeMillis();
         while (!stopped) {
            clock += waitWhilePaused(track);
            long begin = System.currentTimeMillis();
            int count = readBlock(data, block);
            readMs += System.currentTimeMillis() - begin;
            count -= count % frameBytes;
            if (stopped || count <= 0) {
               break;
            }
            track.write(block, 0, count);
            read += count;
            played += count;
            audioMs = played * 1000 / bytesPerSecond;
            // On a phone write() blocks while the track is full, so the data goes out as fast as it
            // plays; a track that takes it at once (as under a test host) is kept to that pace here.
            long ahead = audioMs - (System.currentTimeMillis() - clock);
            if (ahead > 0) {
               Thread.sleep(ahead);
            }
            if (callback != null) {
               callback.playerPCMFeedBuffer(true, count * 1000 / bytesPerSecond, block.length * 1000 / bytesPerSecond,
                     played / (float) bytesPerSecond);
               // the audio read so far in ms and the bytes it took: the caller scales the one by the
               // share of the file the other is to get the song's length in ms
               callback.playerBufferedFileLength((int) audioMs, read);
            }
         }
      } catch (Exception e) {
         if (callback != null) {
            callback.playerException(e);
         }
      } finally {
         if (track != null) {
            track.stop();
            track.release();
         }
         if (input != null) {
            try {
               input.close();
            } catch (IOException e) {
            }
         }
      }
      if (callback != null) {
         callback.playerStopped(audioMs > 0 ? (int) (100 * (audioMs - readMs) / audioMs) : 0, url);
      }
   }

   /** Returns how long it waited, in ms. */
   private long waitWhilePaused(AudioTrack track) throws InterruptedException {
      long begin = System.currentTimeMillis();
      synchronized (this) {
         if (!paused) {
            return 0;
         }
         track.pause();
         while (paused) {
            wait();
         }
      }
      track.play();
      return System.currentTimeMillis() - begin;
   }

   /** Reads until the block is full or the data ends; returns the bytes read. */
   private static int readBlock(InputStream input, byte[] block) throws IOException {
      int count = 0;
      while (count < block.length) {
         int n = input.read(block, count, block.length - count);
         if (n < 0) {
            break;
         }
         count += n;
      }
      return count;
   }

   /**
    * Reads a WAV header up to its data chunk. Without a RIFF header the stream is left at its
    * start and taken as 44100 Hz stereo.
    */
   private static int[] readFormat(DataInputStream data) throws IOException {
      data.mark(12);
      byte[] riff = new byte[12];
      int n = readBlock(data, riff);
      if (n < 12 || !new String(riff, 0, 4, "US-ASCII").equals("RIFF")
            || !new String(riff, 8, 4, "US-ASCII").equals("WAVE")) {
         data.reset();
         return new int[] {2, 44100, 0};
      }
      int channels = 2;
      int rate = 44100;
      int read = 12;
      byte[] id = new byte[4];
      while (true) {
         data.readFully(id);
         int size = Integer.reverseBytes(data.readInt());
         read += 8;
         String name = new String(id, "US-ASCII");
         if (name.equals("data")) {
            return new int[] {channels, rate, read};
         }
         if (name.equals("fmt ")) {
            data.readShort();
            channels = Short.reverseBytes(data.readShort());
            rate = Integer.reverseBytes(data.readInt());
            data.readFully(new byte[size - 8]);
         } else {
            data.readFully(new byte[size]);
         }
         read += size;
      }
   }
}
