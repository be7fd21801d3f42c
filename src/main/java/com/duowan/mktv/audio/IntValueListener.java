package com.duowan.mktv.audio;

/**
 * Receives one int; ExtractTask passes extraction percentage through it.
 */
public interface IntValueListener {
	public void onValue(int value);
}
