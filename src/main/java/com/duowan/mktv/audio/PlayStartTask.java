package com.duowan.mktv.audio;

import android.util.Log;

/**
 * Starts KtvPlayer playback under the player lock, and only when a native instance exists. It
 * opens the song and accompaniment natively and reads the length. It then pre-fills the AudioTrack
 * with whole 5120-byte buffers, attaches the periodic listener on playHandler and starts the
 * track.
 */
final class PlayStartTask implements Runnable{
	final KtvPlayer mPlayer;
	
	PlayStartTask(KtvPlayer ktvPlayer){
		mPlayer = ktvPlayer;
	}

	@Override
	public final void run() {
		synchronized(mPlayer){
			if(mPlayer.mNativePointer != 0){
				KtvPlayer.startNative(mPlayer, mPlayer.mNativePointer, mPlayer.filePath, mPlayer.accompanyPath);
				mPlayer.lengthMs = mPlayer.nativeGetFileLengthMS(mPlayer.mNativePointer);
				// Integer division: a minBufferSize of 12000 gives 2 buffers, and the remainder is
				// not filled.
				int bufCount = (mPlayer.minBufferSize)/AudioConstants.OUTPUT_BUFFER_SIZE;
				
				/*write to output track*/
				for(int k = 0; k <bufCount; k++){
	        		 // True means end of file: native playback stops and the task returns before
	        		 // play() is called.
	        		 if(KtvPlayer.readPcm(mPlayer, mPlayer.mNativePointer, AudioConstants.OUTPUT_BUFFER_SIZE)){
	        			 mPlayer.nativeStop(mPlayer.mNativePointer);
	        			 Log.d("KtvPlayer", "file to end");
	        			 return;
	        		 }
	        		 mPlayer.writtenFrames+=mPlayer.writePlayPcm();
		          
		             // Each chunk with data also goes to the saver, together with its level.
		             if(mPlayer.nativePlayPcmLength>0 && mPlayer.saver != null){
		            	mPlayer.saver.onPlayData(mPlayer.nativePlayPcm, mPlayer.nativePlayPcmLength, mPlayer.nativePcmLevel);
		             }
				}
				
				// Converts queued bytes to milliseconds at 128 bytes per ms; 10240 bytes give 80.
				mPlayer.playedFrames = mPlayer.writtenFrames/AudioConstants.OUTPUT_BYTES_PER_MS;
				
				/*start play*/
			    mPlayer.audioTrack.setPlaybackPositionUpdateListener(mPlayer.listener, mPlayer.playHandler);
			    mPlayer.audioTrack.play();
			    mPlayer.paused = true;
			}
		}
	}
}
