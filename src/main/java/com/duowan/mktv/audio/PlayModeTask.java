package com.duowan.mktv.audio;

import android.util.Log;

/**
 * Applies mMode to KtvPlayer under its lock, storing it in playMode and passing it to native code.
 */
final class PlayModeTask implements Runnable {
	final KtvPlayer mPlayer;
	/**
	 * Set before the task is posted; it starts at 0.
	 */
	public int mMode;
	
	PlayModeTask(KtvPlayer ktvPlayer){
		mPlayer = ktvPlayer;
		mMode = 0;
	}

	@Override
	public final void run() {
		synchronized (mPlayer) {
			mPlayer.playMode = mMode;
			mPlayer.nativeSetPlayMode(mPlayer.mNativePointer, mMode);
			Log.d("KtvPlayer", "mode :"+ mMode);
		}
	}
}
