/*
 * Wraps a native preview engine held as mNativePointer: create allocates it, and release stops the
 * track and destroys it. The setters forward reverb, attenuation, the MP3 path and paired play and
 * capture buffers to the engine under the object lock, and most skip the call while the pointer is
 * 0. writePreview moves one decoded chunk from the engine into previewTrack, tops the track up
 * from previewBuffer when it is short of data, and stops the track at the end of the file.
 * stopTrack clears playing and the pending and offset counters.
 */
package com.duowan.mktv.audio;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import cn.zendalia.DeviceState;

/**
 * 
 * 伴奏回听
 *
 */
public class AudioKalaokPreview {
	
	private native int nativeCreate();
	private native void nativeDestroy(int nativePointer);
	private native void nativeSetMpl3File(int nativePointer, String file);
	private native void nativeSetReverbPreset(int nativePointer, int preset);
	private native void nativeSetReverbInputVolume(int nativePointer, int volume);
	private native void nativeSetReverbVolume(int nativePointer, int volume);
	private native void nativeOpenNoiseSuppression(int nativePointer);
	private native void nativeCloseNoiseSuppression(int nativePointer);
	private native void nativeOpenReverb(int nativePointer);
	private native void nativeCloseReverb(int nativePointer);
	private native void nativeAttenuation(int nativePointer, double left, double right);
	final native boolean nativeGetPcmData(int nativePointer, int frameSize);
	private native int nativeGetFileLengthMS(int nativePointer);
	private native int nativeGetFrameLengthMS(int nativePointer);
	private native void nativeSeek(int nativePointer, int position);
	final native boolean nativeSavePcmDataToMp3(int nativePointer);
	private native void nativeStop(int nativePointer);
	private native void nativeOpenFile(int nativePointer, String output, String standard);
	private native void nativeSaveData(int nativePointer, byte[] play, int playLen, byte[] capture, int capturelen);
	
	AudioTrack previewTrack = null;
	private boolean attenuationOn = true;
	int mNativePointer = 0;
	
	private HandlerThread previewThread = null; 
	private Handler previewHandler = null;
	
	private int frameMs = 40;
	private Boolean playing = false;
	
	Boolean mp3Saved = false;
	
	// 解码后的PCM数据
	byte[] nativePCM;
	int nativePCMLength;
	
	static {
		System.loadLibrary("yy_audio_ktv_ktvplayer");
	}
	
	int mBytesPending;
	
	public AudioKalaokPreview() {}
	
	Mp3Callback previewListener = null;
	
	private boolean created = false;
	
	/**
	 * The track is stopped before it is released, and the engine is destroyed under the lock so a
	 * setter that checks the pointer sees 0 afterwards.
	 */
	public final void release() {
		stopTrack();
		if (null != previewTrack) {
			previewTrack.release();
			previewTrack = null;
		}
		synchronized(this) {
			nativeDestroy(mNativePointer);
			mNativePointer = 0;
			created = false;
		}
	}
	
	/**
	 * Must run before the setters; until then the pointer is 0 and the guarded calls do nothing.
	 */
	public final void create() {
		mNativePointer = nativeCreate();
		created = true;
	}
	
	Mp3CompressTask saveTask = new Mp3CompressTask(this);
	
	int mBytesPeriod;
	
	/** 预听播放进度监听 */
	private AudioTrack.OnPlaybackPositionUpdateListener positionListener = new PreviewPlaybackListener(this); 
	
	final void stopTrack() {
		synchronized(this) {
			// Acts only while playing is true and a track exists, so repeat calls after a stop
			// leave the counters alone.
			if (playing && null != previewTrack) {
				previewTrack.stop();
				playing = false;
				mBytesPending = 0;
				previewOffset = 0;
			}
		}
	}
	
	public final void enableReverb() {
		synchronized(this) {
			nativeOpenReverb(mNativePointer);
		}
	}
	
	public final void setReverbPreset() {
		synchronized(this) {
			nativeSetReverbPreset(mNativePointer, 3);
		}
	}

	public final void setAttenuation(boolean on) {
		synchronized(this) {
			// A change takes effect only when the value differs and the engine exists; a new
			// instance starts with attenuationOn true, so setAttenuation(true) is then ignored,
			// while false passes gains 1.0 and 0.
			if (on != attenuationOn && mNativePointer != 0) {
				attenuationOn = on;
				if (attenuationOn) {
					if (DeviceState.enabled) {
						this.nativeAttenuation(mNativePointer, 1.0, 1.0);
					} else {
						this.nativeAttenuation(mNativePointer, 1.0, 1.0);
					}
				} else {
					this.nativeAttenuation(mNativePointer, 1.0, 0);
				}
			}
		}
	}
	
	/** 设置MP3文件的路径 */
	public final void setMp3File(String path) {
		synchronized(this) {
			if (mNativePointer != 0) {
				nativeSetMpl3File(mNativePointer, path);
			}
		}
	}
	
	public final void stopPreview() {
		synchronized(this) {
			if (mNativePointer != 0) {
				this.nativeStop(mNativePointer);
			}
		}
	}
	
	public final void saveData(byte[] play,  int playLen, byte[] capture, int captureLen) {
		synchronized(this) {
			if (mNativePointer != 0) {
				this.nativeSaveData(mNativePointer, play, playLen, capture, captureLen);
			}
		}
	}
	
	/** 无解码数据时写入回听音轨的缓冲区 */
	byte[] previewBuffer;
	int previewOffset;

	/**
	 * 取一帧数据写入回听音轨，缓存不足时补写缓冲区；文件结束时停止回听
	 */
	static void writePreview(AudioKalaokPreview preview) {
		preview.nativePCMLength = 0;
		boolean ended = preview.nativeGetPcmData(preview.mNativePointer, preview.mBytesPeriod);
		if (preview.nativePCMLength > 0) {
			int written = preview.previewTrack.write(preview.nativePCM, 0, preview.nativePCMLength);
			preview.previewOffset += preview.nativePCMLength;
			preview.mBytesPending = written + preview.mBytesPending;
		} else if (preview.mBytesPending < preview.mBytesPeriod * 2) {
			// Filler is written only while fewer than two periods are pending: with mBytesPeriod
			// 1000 it stops once mBytesPending reaches 2000, and only real data raises that count.
			preview.previewTrack.write(preview.previewBuffer, 0, preview.mBytesPeriod);
		}
		if (ended) {
			// stopTrack also resets mBytesPending and previewOffset when the track was playing.
			preview.stopTrack();
			Log.d("AudioKalaokPreview", "file to end");
			if (preview.previewListener != null) {
				Mp3Callback listener = preview.previewListener;
			}
		}
	}
}
