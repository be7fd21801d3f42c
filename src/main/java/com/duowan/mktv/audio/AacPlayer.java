/*
 * Plays decoded AAC audio on an AudioTrack one chunk at a time. writePcm asks the native decoder
 * for up to OUTPUT_BUFFER_SIZE bytes, which arrive in nativePCM with their count in
 * nativePCMLength, and writes either them or a buffer of silence to the track. totalBytes and
 * bytesWritten count the bytes decoded and written. When the decoder reports the end, the track is
 * stopped, the decoder flushed, and the counters and flags cleared under the player lock.
 */
package com.duowan.mktv.audio;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

public class AacPlayer {
	
	static {
		System.loadLibrary("yy_audio_ktv_ktvplayer");
	}
	
	private native int nativeCreate();
	private native void nativeDestroy(int p_context);
	private native int nativeGetFileLengthMS(int p_context);
	final native boolean nativeGetPcmData(int p_context, int maxSize);
	private native void nativeOpenFile(int p_context, String path);
	private native void nativePushAacFrame(int p_context, byte[] frame, int size);
	final native void nativeFlush(int p_context);
	
	int mNativePointer = 0;
	AudioTrack audioTrack = null;
	
	// 解码后的PCM数据
	byte[] nativePCM;
	int nativePCMLength;	// 解码后的PCM数据长度
	
	private HandlerThread playThread = null; 
	private Handler playHandler = null;
	
	Boolean playing = false;
	Boolean finished = false;
	
	private boolean started = false;
	
	byte[] silenceBuffer;
	
	AudioMarker playerListener = null;
	
	int totalBytes;		// 已解码的数据量
	int bytesWritten;	// 已写入AudioTrack的数据量
	private int bufferCount = 5;
	
	private AudioTrack.OnPlaybackPositionUpdateListener positionListener = new AacPlayerListener(this);

	/**
	 * 取一帧解码数据写入AudioTrack，无数据时写入静音；文件结束时停止播放
	 */
	static void writePcm(AacPlayer player) {
		// Zeroed first, so a call that yields nothing takes the silence branch instead of
		// rewriting the previous chunk.
		player.nativePCMLength = 0;
		boolean ended = player.nativeGetPcmData(player.mNativePointer, AudioConstants.OUTPUT_BUFFER_SIZE);
		if (player.nativePCMLength > 0) {
			int written = player.audioTrack.write(player.nativePCM, 0, player.nativePCMLength);
			player.totalBytes += player.nativePCMLength;
			player.bytesWritten = written + player.bytesWritten;
		} else {
			// A full buffer of silence keeps the track supplied when the decoder had no data this
			// round.
			player.audioTrack.write(player.silenceBuffer, 0, AudioConstants.OUTPUT_BUFFER_SIZE);
		}
		if (ended) {
			if (player.audioTrack != null) {
				// The listener is detached before stopping so no position callbacks arrive for the
				// finished stream.
				player.audioTrack.setPlaybackPositionUpdateListener(null);
				player.audioTrack.stop();
			}
			synchronized (player) {
				// Flush is skipped once the native context has been cleared to 0.
				if (player.mNativePointer != 0) {
					player.nativeFlush(player.mNativePointer);
				}
				player.finished = false;
				player.playing = false;
				player.bytesWritten = 0;
				player.totalBytes = 0;
			}
			Log.d("AacPlayer", "file to end");
			if (player.playerListener != null) {
				AudioMarker listener = player.playerListener;
			}
		}
	}
}
