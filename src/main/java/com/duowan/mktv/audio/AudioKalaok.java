/*
 * Runs a karaoke session over three collaborators. startPlayers creates one AudioSaver, shares it
 * with a KtvPlayer playing the accompaniment and with an AudioCapturer, and wires up the
 * end-of-playback and score listeners. startPlayback then hands the files to the player and starts
 * saving to the output with the lyric lines, while the mode and record calls switch the player and
 * saver together. Every other method skips its work while the player or saver is null, so
 * startPlayers must run first; stopPlayers tears everything down.
 */
package com.duowan.mktv.audio;

import android.media.MediaPlayer;

import com.duowan.mktv.karaoke.LyricSegment;

import java.util.ArrayList;

/**
 * 
 * 演唱控制
 * <br>包括开始、暂停、播放、录音、设置歌词等
 *
 */
public class AudioKalaok{

	private KtvPlayer ktvPlayer = null;
	private AudioCapturer accompanyPlayer = null;
	private AudioSaver audioSaver = null;
	private MediaPlayer mediaPlayer = null;
	private String filePath = null;
	
	private KtvPlayer monitorPlayer = null;
	
	static {
		System.loadLibrary("yy_audio_ktv_ktvplayer");
	}
	
	/** 事件上报监听器 */
	AudioEventListener kalaokListener = null;
	
	public AudioKalaok() { }
	
	/** 启动播放器 */
	public final void startPlayers() {
		// 启动播放器
		audioSaver = new AudioSaver();

		ktvPlayer = new KtvPlayer();
		ktvPlayer.setSaver(audioSaver);
		ktvPlayer.setPlaybackCallback(ktvTask);		// 设置播放结束监听器
		audioSaver.setScoreCallback(saverTask);
		try {
			accompanyPlayer = new AudioCapturer();
			accompanyPlayer.setSaver(audioSaver);
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		if (accompanyPlayer != null) {
			accompanyPlayer.startCapture();
		}
	}

	/** 停止播放器 */
	public final void stopPlayers() {
		// 停止播放器
		if (ktvPlayer != null) {
			ktvPlayer.release();
		}
		if (accompanyPlayer != null) {
			accompanyPlayer.stopCapture();
		}
		if (audioSaver != null) {
			// Saving is stopped before release so the posted save task is removed before the
			// saver's thread quits.
			audioSaver.stopSaving();
			audioSaver.release();
		}
	}

	/**
	 * 设置播放参数，开始播放
	 * @param accompany 伴奏
	 * @return true
	 */
	public final boolean startPlayback(String accompany, String vocal, String output, ArrayList<LyricSegment> lyricList) {
		// 设置播放参数	
		if (ktvPlayer != null && (accompany != null || vocal != null)) {
			// Files are passed only when at least one path is given; a null output skips saving,
			// yet running becomes true and true is returned either way.
			ktvPlayer.setFiles(accompany, vocal);
		}
		
		if (null != audioSaver && null != output) {
			audioSaver.startSaving(output, lyricList);	// 开始录音
		}
		
		running = true;
		return true;
	}

	/** 暂停播放 */
	public final void pausePlayback() {
		if (ktvPlayer != null) {
			ktvPlayer.stop();
		}
		running = false;
	}

	private boolean running = false;

	private int mode = 2;
	public final int getMode() { return mode; }

	/** 设置播放模式
	 * @param mode 播放模式
	 * @return true
	 */
	public final boolean setMode(int mode) {
		this.mode = mode;
		// The mode is stored even when the player or saver is missing, but nothing is then
		// applied; mode 1 pauses saving and any other value resumes it.
		if (this.ktvPlayer != null && this.audioSaver != null) {
			if (this.mode == 1) {
				audioSaver.pauseSaving();
			} else {
				audioSaver.resumeSaving();
			}
			this.ktvPlayer.setPlayMode(this.mode);
		}
		return true;
	}
	
	public final void startRecord() {
		// Resumes the player while pausing saving; stopRecord pairs the opposite calls.
		if (ktvPlayer != null) {
			ktvPlayer.resume();	// 恢复播放
		}
		if (audioSaver != null ) {
			// 暂停录音
			audioSaver.pauseSaving();
		}
	}
	
	public final void stopRecord() {
		if (ktvPlayer != null) {
			ktvPlayer.pause();
		}
		if (audioSaver != null ) {
			audioSaver.resumeSaving();
		}
	}

	/** 获取播放进度 */
	public final int getPlayPosition() {
		if (ktvPlayer != null) {
			return ktvPlayer.getPlayedMs();
		}
		return 0;
	}

	public final void setKalaokListener(AudioEventListener listener) {
		synchronized(this) {
			kalaokListener = listener;
		}
	}
	
	AudioKalaokEndListener ktvTask = new AudioKalaokEndListener(this);
	
	AudioKalaokListener saverTask = new AudioKalaokListener(this);
	
	private native void nativeOpenTrace();
	
	private native void nativeCloseTrace();

	/**
	 * 获取播放文件的时长
	 * @return 单位为毫秒，播放器不存在时为0
	 */
	public final int getMonitorPosition() {
		// Returns the file's total length from the player, not a position.
		if (ktvPlayer != null) {
			return ktvPlayer.getLengthMs();
		}
		return 0;
	}
	
	/**
	 * 设置回听混响预设
	 */
	public final void enableMonitor() {
		if (audioSaver != null) {
			audioSaver.setPreviewReverbPreset();
		}
	}
	
	/**
	 * 开启回听混响
	 */
	public final void disableMonitor() {
		if (audioSaver != null) {
			audioSaver.enablePreviewReverb();
		}
	}
	
	public final void setReverb(boolean on) {
		if (audioSaver != null) {
			audioSaver.setPreviewReverb(on);
		}
	}
}
