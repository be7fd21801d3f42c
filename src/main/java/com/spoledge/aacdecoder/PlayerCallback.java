package com.spoledge.aacdecoder;

/**
 * Events of an IAudioPlayer, called on the player's own thread.
 */
public interface PlayerCallback {
   /** Playback has started. */
   void playerStarted();

   /**
    * A block of PCM went to the audio track.
    * @param isPlaying whether the track is playing
    * @param audioBufferSizeMs the PCM held in the player's buffer, in ms
    * @param audioBufferCapacityMs the capacity of that buffer, in ms
    * @param position the playback position, in seconds
    */
   void playerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs, float position);

   /**
    * Playback has ended (end of data, stop() or an error).
    * @param perf how much faster reading was than playing, in percent
    * @param path the url or file path that was played
    */
   void playerStopped(int perf, String path);

   /**
    * Like every method here, this is called on the player's thread, so UI work has to be posted to
    * the main thread.
    */
   void playerException(Throwable t);

   /**
    * Called once for each key and value the stream reports, on the player's thread.
    */
   void playerMetadata(String key, String value);

   /**
    * The source read so far, so that a caller knowing the whole length in bytes can work out the
    * song's length in ms (readMs scaled by the share of the source read).
    * @param readMs the audio read so far, in ms
    * @param readBytes the bytes of the source read so far
    */
   void playerBufferedFileLength(int readMs, long readBytes);
}
