package com.duowan.mktv.audio;

/**
 * Forwards playback progress in milliseconds to AudioKalaok's kalaokListener. The null check and
 * the call both run under the AudioKalaok lock.
 */
final class AudioKalaokListener implements PcmProgressListener{
	final AudioKalaok mAudioKalaok;
	AudioKalaokListener(AudioKalaok kalaok){
		mAudioKalaok = kalaok;
	}
	
	@Override
	public final void onProgress(int playedMs, int totalMs) {
		synchronized(mAudioKalaok){
        	if(mAudioKalaok.kalaokListener != null)
        	{
        		mAudioKalaok.kalaokListener.onProgress(playedMs, totalMs);
        	}
		}
	}
}
