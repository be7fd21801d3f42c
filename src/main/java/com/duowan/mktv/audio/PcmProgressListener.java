package com.duowan.mktv.audio;

/**
 * Receives played and total playback time in milliseconds.
 */
public interface PcmProgressListener {
	public void onProgress(int playedMs, int totalMs);
}
