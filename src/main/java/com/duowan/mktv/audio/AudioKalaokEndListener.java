package com.duowan.mktv.audio;

/**
 * Handles end of playback: pauses AudioKalaok first, then forwards onComplete to its
 * kalaokListener under the AudioKalaok lock, if one is set.
 */
final class AudioKalaokEndListener implements KalaokEndCallback{
	final AudioKalaok mAudioKalaok;
	
	AudioKalaokEndListener(AudioKalaok kalaok){
		mAudioKalaok = kalaok;
	}
	
	@Override
	public final void onComplete() {
		mAudioKalaok.pausePlayback();
		synchronized(mAudioKalaok){
        	if(mAudioKalaok.kalaokListener != null)
        	{
        		mAudioKalaok.kalaokListener.onComplete();
        	}
		}
	}

}
