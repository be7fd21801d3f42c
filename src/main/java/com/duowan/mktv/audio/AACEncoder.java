/*
 * Encodes PCM chunks passing through a processor chain with a native AAC encoder that the
 * constructor opens for outPath using the WAV header's format. process encodes each chunk and then
 * passes the same array on, and release closes the encoder.
 */
package com.duowan.mktv.audio;

import android.util.Log;

/** AAC 编码 */
public class AACEncoder implements PcmProcessor {
	
	static {
		System.loadLibrary("aacencoder");
	}
	
	public native void init(int i, int j, int k, int l, String s);
	public native void uninit();
	public native void encode(byte[] data);	

	public AACEncoder(WavHeader wavHeader, String outPath) {
		Log.d("AACEncoder", "AACEncoder init.");
		init(44100, wavHeader.channels, wavHeader.sampleRate, wavHeader.bitsPerSample, outPath);
	}
	
	@Override
	public final void process(byte[] data, ProcessorChain chain) {
		encode(data);	// 编码PCM数据
		chain.processNext(data);
	}

	@Override
	public final void release() {
		Log.d("AACEncoder", "AACEncoder onDestory.");
		uninit();
	}

}
