package com.duowan.mktv.audio;

import android.media.AudioTrack;

/**
 * Feeds KtvPlayer's AudioTrack on each periodic notification. Under the player lock it plays the
 * next frame, or writes one silent 5120-byte buffer while pausedFlag is set. It then subtracts one
 * buffer from writtenFrames.
 */
final class KtvPlaybackListener implements AudioTrack.OnPlaybackPositionUpdateListener {
        final KtvPlayer mPlayer;

        KtvPlaybackListener(KtvPlayer ktvPlayer) {
                this.mPlayer = ktvPlayer;
        }

        public final void onMarkerReached(AudioTrack track) {
                return;
        }

        public final  void onPeriodicNotification(AudioTrack track) {
                synchronized (this.mPlayer) {
                        if (!this.mPlayer.pausedFlag) {
                                KtvPlayer.playNextFrame(this.mPlayer);
                        } else {
                                this.mPlayer.audioTrack.write((byte[])this.mPlayer.silenceBuffer, 0, AudioConstants.OUTPUT_BUFFER_SIZE);
                        }
                }
                        KtvPlayer player = this.mPlayer;
                        // One period's 5120 bytes are removed from the queued count, outside the
                        // player lock.
                        player.writtenFrames -= AudioConstants.OUTPUT_BUFFER_SIZE;
        }
}
