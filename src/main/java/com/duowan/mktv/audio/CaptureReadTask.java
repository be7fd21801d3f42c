package com.duowan.mktv.audio;

import android.util.Log;

/**
 * Read loop for AudioCapturer on its handler thread. Each run reads one 1280-byte chunk and logs a
 * short read. It passes positive reads to the saver under the capturer lock, then reposts itself
 * 20 ms later.
 */
final class CaptureReadTask implements  Runnable {
	final AudioCapturer mCapturer;
	
	CaptureReadTask(AudioCapturer audioCapturer){
		mCapturer = audioCapturer;
	}
	public final void run() {
		int bytesRead = 0;
		bytesRead = mCapturer.mAudioRecord.read(mCapturer.mBuffer, 0, AudioConstants.INPUT_BUFFER_SIZE);
		if(bytesRead != AudioConstants.INPUT_BUFFER_SIZE)
		{
			Log.e("KtvCapturer", "bytesRead is not equal inBufLength"+"byteReaded :"+bytesRead+"byteRequest: "+AudioConstants.INPUT_BUFFER_SIZE);
		}
		synchronized (mCapturer) {
			if(mCapturer.mSaver != null && bytesRead > 0)
			mCapturer.mSaver.onCapturePcm(mCapturer.mBuffer, bytesRead);
		}
		
		// The null handler left by stopCapture ends the loop.
		if(mCapturer.mHandler != null){
		mCapturer.mHandler.postDelayed(this, 20);
		}
	}
	
}
