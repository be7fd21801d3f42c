package com.duowan.mktv.audio;

import android.media.AudioTrack;

/**
 * Feeds the preview AudioTrack on each periodic notification, under the preview lock. Until the
 * MP3 is saved it writes the next preview data; afterwards it writes mBytesPeriod bytes of
 * previewBuffer. Each call subtracts one period from mBytesPending.
 */
final class PreviewPlaybackListener implements
AudioTrack.OnPlaybackPositionUpdateListener {
	final AudioKalaokPreview mPreview;
	
	PreviewPlaybackListener(AudioKalaokPreview preview){
		mPreview = preview;
	}

	@Override
	public void onMarkerReached(AudioTrack track) {
		return;
	}

	@Override
	public void onPeriodicNotification(AudioTrack track) {
		synchronized(mPreview){
			if(!mPreview.mp3Saved){
				AudioKalaokPreview.writePreview(mPreview);
			}else{
				mPreview.previewTrack.write(mPreview.previewBuffer, 0, mPreview.mBytesPeriod);
			}
			mPreview.mBytesPending-=mPreview.mBytesPeriod;
		}
	}
}
