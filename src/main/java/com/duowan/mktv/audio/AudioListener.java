package com.duowan.mktv.audio;

/**
 * Listener for the playback events of a recording: progress and completion, as
 * AudioEventListener delivers them.
 */
public interface AudioListener extends AudioEventListener {
}
