package com.duowan.mktv.audio;

import android.util.Log;

/**
 * One step of native PCM extraction, run on extractHandler under the extractor lock. The native
 * step returns a percentage. While extracting, the task closes the native file at 100 or more, or
 * otherwise reposts itself, and reports positive percentages to extractListener.
 */
final class ExtractTask implements Runnable {
	final PCMExtractor mExtractor;
	
	ExtractTask(PCMExtractor extractor){
		mExtractor = extractor;
	}

	@Override
	public final void run() {
		int percentage = 0;
		synchronized (mExtractor) {
			percentage = mExtractor.nativeProcess(mExtractor.mNativePointer);
			// When extracting is false the result is ignored and nothing is reposted, ending the
			// loop.
			if (mExtractor.extracting) {
				if (percentage >= 100) {
					Log.d("PCMExtractor", "finish extract");
					mExtractor.nativeCloseFile(mExtractor.mNativePointer);
				} else {
					mExtractor.extractHandler.post(mExtractor.extractTask);
				}
				if (mExtractor.extractListener != null && percentage > 0) {
					mExtractor.extractListener.onValue(percentage);
				}
			}
		}
	}
}
