package com.spoledge.aacdecoder;

/**
 * Stand-in for the MP3Player of the aacdecoder library (not served by any registry). It does no
 * MP3 decoding: like the AACPlayer stand-in it plays WAV or raw PCM data, as a file named .mp3
 * holds here.
 */
public class MP3Player extends AACPlayer {
   public MP3Player(PlayerCallback playerCallback) {
      super(playerCallback);
   }
}
