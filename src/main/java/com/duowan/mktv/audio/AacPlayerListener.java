/*
 * Keeps an AacPlayer's AudioTrack fed on each periodic notification. It first subtracts one
 * 5120-byte output buffer from bytesWritten. Then, under the player's lock, it writes more PCM, or
 * one silent buffer once the player is finished.
 */
package com.duowan.mktv.audio;

import android.media.AudioTrack;

final class AacPlayerListener
implements
android.media.AudioTrack.OnPlaybackPositionUpdateListener {
        final AacPlayer mPlayer;

        AacPlayerListener(AacPlayer aacPlayer) {
                this.mPlayer = aacPlayer;
        }

        public final void onMarkerReached(AudioTrack track) {
                return;
        }

        public final void onPeriodicNotification(AudioTrack track) {
        	AacPlayer player = this.mPlayer;
        	player.bytesWritten = player.bytesWritten
        			- AudioConstants.OUTPUT_BUFFER_SIZE;
        	synchronized (this.mPlayer) {
        		if(!mPlayer.finished){
        			AacPlayer.writePcm(mPlayer);
        		}else{
				// After playback finishes, the track still receives one full buffer each period.
				this.mPlayer.audioTrack.write((byte[])this.mPlayer.silenceBuffer, 0, AudioConstants.OUTPUT_BUFFER_SIZE);
        		}
        	}
        }
}
