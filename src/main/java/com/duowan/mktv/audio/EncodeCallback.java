package com.duowan.mktv.audio;

import java.io.File;

/**
 * Callbacks for WAV-to-AAC encoding: start, byte progress and the finished file.
 */
public abstract interface EncodeCallback {
	public abstract void onStart();

	public abstract void onProgress(long currentBytes,
			long totalBytes);

	public abstract void onFinish(File aac);
}
