package com.duowan.mktv.audio;

import android.media.AudioRecord;
import android.util.Log;

/**
 * Reads capture data on each periodic AudioRecord notification. It marks the capturer started,
 * reads one 1280-byte chunk into the shared mBuffer, and passes positive reads to the saver under
 * the capturer lock.
 */
final class CapturerRecordListener implements AudioRecord.OnRecordPositionUpdateListener {
	
	final AudioCapturer mCapturer;
	
	CapturerRecordListener(AudioCapturer audioCapturer){
		mCapturer = audioCapturer;
	}

	@Override
	public void onMarkerReached(AudioRecord recorder) {
		
		return ;
	}

	@Override
	public void onPeriodicNotification(AudioRecord recorder) {
		int bytesRead = 0;
		// The unlocked test skips locking once mStarted is true; the locked test repeats the check
		// before setting it.
		if(!mCapturer.mStarted){
			synchronized (mCapturer) {
				if (!mCapturer.mStarted) {
					mCapturer.mStarted = true;
				}
			}
		}
		
		bytesRead = recorder.read(mCapturer.mBuffer, 0, AudioConstants.INPUT_BUFFER_SIZE);
		if(bytesRead != AudioConstants.INPUT_BUFFER_SIZE)
		{
			Log.e("KtvCapturer", "bytesRead is not equal inBufLength");
		}
		synchronized (mCapturer) {
			if(mCapturer.mSaver != null && bytesRead > 0)
			mCapturer.mSaver.onCapturePcm(mCapturer.mBuffer, bytesRead);
		}
	}
}
