package com.duowan.mktv.audio;

import android.util.Log;

/**
 * Saves the preview as MP3. Under the preview lock it calls the native save until it returns true,
 * then logs. PreviewPlaybackListener, which takes the same lock, waits until this finishes.
 */
final class Mp3CompressTask implements Runnable {
	final AudioKalaokPreview mPreview;
	
	Mp3CompressTask(AudioKalaokPreview preview){
		mPreview = preview;
	}
	
	@Override
	public final void run() {
		synchronized (mPreview) {
			while(!mPreview.nativeSavePcmDataToMp3(mPreview.mNativePointer));
			Log.d("AudiokalaokPreview", "finished mp3 compress");
        	if(mPreview.previewListener != null) {
        		Mp3Callback callback = mPreview.previewListener;
        	}
		}
	}

}
