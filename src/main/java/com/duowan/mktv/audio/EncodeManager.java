package com.duowan.mktv.audio;

import android.os.Handler;
import android.util.Log;

import java.io.File;

/**
 * Entry point for WAV-to-AAC encoding. encode validates its arguments, stores both files and
 * starts an EncodeThread. That thread reports through the EncodeHandler built here to mCallback.
 */
public final class EncodeManager {
	File 			mWavFile  = null;
	File 			mAacFile  = null;
	Handler 		mHandler  = null;
	WavHeader       mHeader   = null;
	EncodeCallback  mCallback = null;

	public EncodeManager() {
		// Handler() binds to the constructing thread's Looper, so construct on a looper thread;
		// callbacks run there.
		mHandler = new EncodeHandler(this);
	}

	public final void encode(File wav, File aac) {
		// Throws IllegalArgumentException for a null or missing WAV file, or a null AAC file. Each
		// call starts a new thread using these shared fields.
		if (wav == null || !wav.exists() || aac == null) {
			throw new IllegalArgumentException("Illegal wav = " + wav + ", aac = " + aac);
		}
		mWavFile = wav;
		mAacFile = aac;
		
		Log.d("EncodeManager", "encodeWavToAac" + " wav = " + wav.getPath() + ", aac = " + aac.getPath());
		new EncodeThread(this, wav).start();
	}
	
	public final void setCallback(EncodeCallback callback) {
		mCallback = callback;
	}
}
