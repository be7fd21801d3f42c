/*
 * Playback contract: start a URL asynchronously, pause, resume and stop, and get or set the
 * PlayerCallback.
 */
package com.spoledge.aacdecoder;

public interface IAudioPlayer {
   void playAsync(String url);

   void pause();

   void resume();

   void stop();

   void setPlayerCallback(PlayerCallback callback);

   PlayerCallback getPlayerCallback();
}
