package com.duowan.mktv.audio;

import android.util.Log;

/**
 * PcmProcessor that applies native reverb to PCM blocks. The constructor creates a native instance
 * from the header's sample rate, channels and byte rate. process sends each block through reverb
 * and passes the result down the chain, and release destroys the instance.
 */
public class PCMReverber implements PcmProcessor{
	private int mNativePointer = 0;
	private WavHeader mWavHeader = null;
	
	public PCMReverber(WavHeader wavHeader){
		mWavHeader = wavHeader;
		mNativePointer = create(mWavHeader.sampleRate, (short)wavHeader.channels, mWavHeader.bytesPerSecond);
		Log.d("PCMReverber", "PCMReverber construct.");
	}
	
	
	 public native void main(String pcm);
	 private native int create(int sampleRate, short inPlace, int bps);
	 private native void destory(int pointer);
	 private native byte[] reverb(byte[] pcm, int inPlace, int pointer);
	 
	 static {
	        // Loads the native library at class initialisation, before any native method is
	        // called.
	        System.loadLibrary("reverb");
	 }


	@Override
	public final void process(byte[] pcm, ProcessorChain chain) {
		pcm = reverb(pcm, 1, mNativePointer);
		chain.processNext(pcm);
	}


	@Override
	public final void release() {
		Log.d("PCMReverber", "PCMReverber onDestory.");
		// Zeroing the handle makes a second release do nothing.
		if(mNativePointer > 0){
			destory(mNativePointer);
			mNativePointer = 0;
		}
	}
}
