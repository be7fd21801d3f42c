package com.duowan.mktv.audio;

/**
 * Holds the format fields WavReader parses from a WAV header; toString lists them all for logging.
 */
public final class WavHeader {
	public int audioFormat;
	public int sampleRate;
	public int channels;
	public int bitsPerSample;
	public int bytesPerSecond;
	/**
	 * Byte length of the data chunk; EncodeHandler uses it as the progress total.
	 */
	public int dataSize;
	
	public String toString() {
		return "WavHeader [audioFormat=" + this.audioFormat + ", sampleRate="
				+ this.sampleRate + ", channels=" + this.channels
				+ ", bitsPerSample=" + this.bitsPerSample
				+ ", bytesPerSecond=" + this.bytesPerSecond + ", dataSize="
				+ this.dataSize + "]";
	}
}
