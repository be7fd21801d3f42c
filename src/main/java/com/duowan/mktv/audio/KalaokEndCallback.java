package com.duowan.mktv.audio;

/**
 * Signals playback end; AudioKalaokEndListener implements it.
 */
public interface KalaokEndCallback {
	public void onComplete();
}
