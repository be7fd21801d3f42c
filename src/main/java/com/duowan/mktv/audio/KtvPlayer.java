/*
 * Plays the accompaniment and vocal files through a 32 kHz stereo 16-bit streaming AudioTrack fed
 * from a native decoder, with the work done on a dedicated handler thread. setFiles posts
 * PlayStartTask and setPlayMode posts PlayModeTask to that thread. playNextFrame reads one
 * OUTPUT_BUFFER_SIZE chunk with gains chosen by playMode and writes it, or silence, through
 * writePlayPcm. It adds the milliseconds written to playedFrames and, in modes 2 and 3, passes the
 * PCM to the AudioSaver through feedSaver. At the end of the file it stops and calls
 * playbackCallback.onComplete; release stops playback, frees the track, quits the thread and
 * destroys the engine.
 */
package com.duowan.mktv.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

/**
 * 
 * KTV伴奏播放器。
 * <br>
 * 播放完成，会回调KalaokEndCallback的onComplete。
 * 
 * 
 */
public class KtvPlayer {
	
	private native int nativeCreate();
	private native void nativeDestroy(int nativePointer);
	final native boolean nativeGetPCM(int nativePointer,int byteToRead, double leftGain, double rightGain);
	final native void nativeStart(int nativePointer, String main,String accompany, int mode);
	final native void nativeStop(int nativePointer);
	final native void nativeSetPlayMode(int nativePointer, int mode);
	final native int nativeGetFileLengthMS(int nativePointer);
	private native void nativeSeek(int nativePointer, int position);
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 全局播放参数
	private int bufferFrames = 10;
	AudioTrack audioTrack = null;
	private int streamType = AudioManager.STREAM_MUSIC;		// 音频流类型
	private int channelMode = AudioTrack.MODE_STREAM;	// 流模式
	int minBufferSize = 0;	// 最小缓冲区大小
	Handler playHandler = null;	// 播放线程
	private HandlerThread playThread = null; 

	private int minBufferFrames;
	private int framePeriod;				// 每次回调周期
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// 单次播放参数
	AudioSaver saver = null;
	byte[] silenceBuffer = null;
	String filePath;	// 伴奏路径
	String accompanyPath;	// 人声路径

	Boolean paused = false;
	Boolean pausedFlag = false;
	int playMode = 2;
	long writtenFrames = 0;

	int mNativePointer = 0;
	
	// 解码后的PCM数据
	byte[] nativePlayPcm = null;	// 解码后的PCM数据(播放专用)
	int nativePlayPcmLength = 0;	// 解码后的PCM数据长度(播放专用)
	private byte[] nativeKalaPcm = null;	// 解码后的PCM数据（录音专用）
	int nativeKalaPcmLength = 0;	// 解码后的PCM数据长度(录音专用)
	double nativePcmLevel = 0.0;
	
	// 播放结束监听器
	KalaokEndCallback playbackCallback = null;
	
	private PlayStartTask playTask = new PlayStartTask(this);  
	private PlayModeTask modeTask = new PlayModeTask(this);  

    public KtvPlayer() {
		// 创建播放线程
		playThread = new HandlerThread("Play Handler Thread", android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		playThread.start();
		playHandler = new Handler(playThread.getLooper());

		// 设置播放参数
   		minBufferSize = AudioTrack.getMinBufferSize(32000, 
				AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
		// The minimum size is converted to milliseconds, raised to 160 if smaller, and otherwise
		// raised to the next multiple of 40 strictly above it: 170 becomes 200, and an exact 200
		// becomes 240.
		int frames = minBufferSize / AudioConstants.OUTPUT_BYTES_PER_MS;
		// 至少160，否则向上取整到40的倍数
		if (frames < 160) {
			frames = 160;
		} else {
			frames = (frames / 40 + 1) * 40;
		}
		minBufferSize = frames * AudioConstants.OUTPUT_BYTES_PER_MS;
		int bytesPerFrame = AudioConstants.CHANNEL_COUNT_OUT * AudioConstants.BYTES_PER_SAMPLE_OUT;
		// framePeriod is the number of sample frames in one output buffer, so the position
		// listener is notified once per buffer's worth of played frames.
		framePeriod = AudioConstants.OUTPUT_BUFFER_SIZE / bytesPerFrame;
		
		nativePlayPcm = new byte[AudioConstants.OUTPUT_BUFFER_SIZE];
		nativeKalaPcm = new byte[AudioConstants.OUTPUT_BUFFER_SIZE];
		
		silenceBuffer = new byte[AudioConstants.OUTPUT_BUFFER_SIZE];
		
		audioTrack = new AudioTrack(streamType, 32000,
				AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize,
				channelMode);
    	// An uninitialised track is only logged, and construction carries on with it.
    	if (audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
    		Log.d("KtvPlayer", "AudioTrack isn't init :" + audioTrack.getState());
    	}
    	audioTrack.setPositionNotificationPeriod(framePeriod);
    	Log.d("KtvPlayer", "minBufferSize :" + minBufferSize + "FramPeriod :" + framePeriod);
		
    	// 初始化native引擎
		mNativePointer = nativeCreate();
    }
    
    AudioTrack.OnPlaybackPositionUpdateListener listener = new KtvPlaybackListener(this);
    
	int lengthMs;	// 文件总时长

	static void startNative(KtvPlayer player, int nativePointer, String main, String accompany) {
		// Always starts in mode 2, whatever the player's current playMode.
		player.nativeStart(nativePointer, main, accompany, 2);
	}

	static boolean readPcm(KtvPlayer player, int nativePointer, int byteToRead) {
		return player.nativeGetPCM(nativePointer, byteToRead, 0.3, 0.5);
	}

	public final void setPlaybackCallback(KalaokEndCallback callback) {
		synchronized(this) {
			playbackCallback = callback;
		}
	}

	/** 设置伴奏和人声文件，并开始播放 */
	public final void setFiles(String acc, String vocal) {
		// Ignored while paused is set; otherwise the paths are stored and the start task runs on
		// the play thread.
		if (!paused) {
			filePath = acc;
			accompanyPath = vocal;
			// 启动播放任务
			playHandler.post(playTask);
		}
	}

	public final void pause() {
		synchronized(this) {
			// pause and resume change pausedFlag only while paused is set, with pause clearing it
			// and resume setting it.
			if (paused) {
				pausedFlag = false;
			}
		}
	}
	
	public final void resume() {
		synchronized(this) {
			if (paused) {
				pausedFlag = true;
			}
		}
	}
	
	public final void stop() {
		paused = false;
		// The track is stopped and its listener detached before the native stop, and the progress
		// counters and mode return to their initial values under the lock.
		audioTrack.stop();
		audioTrack.setPlaybackPositionUpdateListener(null);
		synchronized(this) {
			nativeStop(this.mNativePointer);
			paused = false;
			playMode = 2;
			playedFrames = 0;
			writtenFrames = 0;
			pausedFlag = false;
		}
	}
	
	public final void setPlayMode(int mode) {

		if (mode != 1 && mode != 3 && mode != 2) {
			Log.e("KtvPlayer", "invalid mode :" + mode);
			return;
		}
		
		// A value equal to the current mode, or a missing thread or engine, posts nothing. Because
		// one modeTask instance is reused, a later call made before it runs replaces the mode it
		// will apply.
		if (playMode != mode && playHandler != null && mNativePointer != 0) {
			modeTask.mMode = mode;
			playHandler.post(modeTask);
		}
	}
	
	long playedFrames = 0;
	
	/** 获取播放进度 */
	public final int getPlayedMs() {
		// playedFrames is counted in milliseconds, so it is returned directly, truncated to int.
		return (int) playedFrames;
	}

	public final int getLengthMs() {
		return lengthMs;
	}
	
	public final void release() {
		// stop must come first because it uses audioTrack, which is released and cleared next.
		stop();
		if (null != audioTrack) {
			audioTrack.release();
			audioTrack = null;
		}

		// 结束播放线程
		if (null != playThread) {
			playThread.quit();
			playThread = null;
			playHandler = null;
		}

		// 销毁native引擎
		synchronized(this) {
			nativeDestroy(this.mNativePointer);
			mNativePointer = 0;
		}
	}
	
	/**
	 * 获取播放PCM，录音融合用
	 */
	public final void setSaver(AudioSaver saver) {
		synchronized(this) {
			this.saver = saver;
		}
	}
	
	/**
	 * 将解码后的PCM写入AudioTrack，无数据时补静音
	 * @return 写入的字节数，失败时为0
	 */
	final int writePlayPcm() {
		int written = 0;
		// writtenFrames counts bytes written, and silence is added only while that count is below
		// twice minBufferFrames; write errors, returned as negative values, are reported as 0.
		if (nativePlayPcmLength > 0) {
			written = audioTrack.write(nativePlayPcm, 0, nativePlayPcmLength);
			writtenFrames += written;
		} else if (writtenFrames < minBufferFrames * 2) {
			// 补静音
			written = audioTrack.write(silenceBuffer, 0, minBufferFrames);
		}
		
		if (written <= 0 ) {
			return 0;
		}
		
    	return written;
	}
	
	/**
	 * 将当前模式下的PCM数据送入录音混音
	 */
	final void feedSaver() {
		int length = -1;
    	byte[] data = null;
		// Mode 3 feeds the second decoded buffer and mode 2 the playback buffer; any other mode
		// feeds nothing.
		if (playMode == 3) {
	    	length = nativeKalaPcmLength;
	    	data = nativeKalaPcm;
		} else if (playMode == 2) {
	    	length = nativePlayPcmLength;
	    	data = nativePlayPcm;
		} else {
			return;
		}

		if (length > 0) {
			if (null != this.saver) {
				AudioSaver saver = this.saver;
				double level = this.nativePcmLevel;
		    	saver.onPlayPcm(data, length);	// 填充PCM数据
			}
		} else {
			// 进行补静音处理
			if (null != this.saver) {
		    	// With no decoded data, a full buffer of silence is passed so the saver still
		    	// receives play data for this period.
		    	this.saver.onPlayPcm(silenceBuffer, AudioConstants.OUTPUT_BUFFER_SIZE);	// 填充PCM数据
			}
		}
	}

	/**
	 * 按播放模式取一帧PCM播放并送入录音，文件结束时停止并回调
	 */
	static void playNextFrame(KtvPlayer player) {
		boolean ended = false;
		// Both lengths are cleared so a read that produces nothing is handled as silence rather
		// than repeating the last chunk.
		player.nativePlayPcmLength = 0;
		player.nativeKalaPcmLength = 0;
		if (player.playMode == 2) {
			ended = player.nativeGetPCM(player.mNativePointer, AudioConstants.OUTPUT_BUFFER_SIZE, 0.3, 0.6);
			player.playedFrames += (long) (player.writePlayPcm() / AudioConstants.OUTPUT_BYTES_PER_MS);
			player.feedSaver();
		} else if (player.playMode == 1) {
			// Mode 1 plays without counting progress or feeding the saver.
			ended = player.nativeGetPCM(player.mNativePointer, AudioConstants.OUTPUT_BUFFER_SIZE, 0.3, 1.0);
			player.writePlayPcm();
		} else if (player.playMode == 3) {
			ended = player.nativeGetPCM(player.mNativePointer, AudioConstants.OUTPUT_BUFFER_SIZE, 0.4, 1.0);
			player.playedFrames += (long) (player.writePlayPcm() / AudioConstants.OUTPUT_BYTES_PER_MS);
			player.feedSaver();
		}
		if (ended) {
			// stop resets the counters before onComplete runs.
			player.stop();
			Log.d("KtvPlayer", "file to end");
			if (player.playbackCallback != null) {
				player.playbackCallback.onComplete();
			}
		}
	}
}
