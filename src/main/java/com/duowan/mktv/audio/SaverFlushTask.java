package com.duowan.mktv.audio;

/**
 * Calls AudioSaver.flushBuffers, then repeats every 10 ms on saverHandler while that handler is
 * non-null.
 */
final class SaverFlushTask implements Runnable {
	final AudioSaver mSaver;
	
	SaverFlushTask(AudioSaver saver){
		mSaver = saver;
	}

	@Override
	public final void run() {
		AudioSaver.flushBuffers(mSaver);
		if (mSaver.saverHandler != null) {
			mSaver.saverHandler.postDelayed((Runnable)this, 10);
		}
	}
}
