/*
 * Mixes accompaniment and microphone PCM for saving and scoring. Played PCM arrives through
 * onPlayPcm or onPlayData, and captured PCM through onCapturePcm; each lands in its own
 * CycleBuffer. A SaverFlushTask, posted on saverThread by startSaving or resumeSaving, calls
 * flushBuffers, which takes frame-sized pairs from both buffers and hands them to an
 * AudioKalaokPreview. When lyric lines and a score callback are set, played audio builds a
 * per-line energy and captured audio a per-line peak, reported as a score from 0 to 100.
 * stopSaving resets the session, and release frees the preview, track and thread.
 */
package com.duowan.mktv.audio;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.duowan.mktv.karaoke.LyricSegment;

import java.io.BufferedOutputStream;
import java.util.ArrayList;

/**
 * 混音
 */
public class AudioSaver {

	private native int nativeOpenFile(String path);
	private native void nativeAddData(int nativePointer, int type, byte[] buffer, int length);
	private native void nativeRecordToFile(int nativePointer);
	private native void nativeCloseFile(int nativePointer);
	
	Boolean recording = false;
	private boolean fileOpen = false;
	private boolean paused = false;
	
	Handler saverHandler = null;
	private HandlerThread saverThread = null;
	
	// 拷贝数据的任务
	private SaverFlushTask saveTask = new SaverFlushTask(this);
	private int frameCount = 0;
	
	private long playSamples = 0;
	private long captureSamples = 0;
	private static int defaultDelay = 4;
	private int delayFrames = 3;
	private int channelCount = 1;
	
	private int lyricIndex = 0;
	
	CycleBuffer captureBuffer = new CycleBuffer(this), playBuffer = new CycleBuffer(this);
	private BufferedOutputStream captureStream = null, playStream = null;
	
	byte[] captureBytes = null;
	byte[] playBytes = null;
	
	private boolean waitingPlay = true;
	boolean captureStarted = false, playStarted = false;
	
	// 歌词信息
	private ArrayList<LyricSegment> lyricLines = null;
	private long[] lineScores = new long[10];
	private int lineCount = 0;
	private int playLineIndex = 0;
	private int captureLineIndex = 0;
	private PcmProgressListener scoreCallback = null;
	
	private int delayCounter = defaultDelay;
	private double peakLevel = 0.0;
	private double playLevel = 0;
	private long captureEnergy = 0;
	private long playEnergy = 0;
	
    public AudioSaver() {
    	// Runs the flush task on its own thread at audio priority; each scratch array holds
    	// exactly one frame, matching the reads in flushBuffers.
    	saverThread = new HandlerThread("saver thread", android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
    	saverThread.start();
    	saverHandler = new Handler(saverThread.getLooper());
    	captureBytes = new byte[AudioConstants.INPUT_FRAME_BYTES];
    	playBytes = new byte[AudioConstants.OUTPUT_FRAME_BYTES];
    	preview = new AudioKalaokPreview();
    	preview.create();
    	// A new preview starts with attenuation on, so this call takes effect and passes gains 1.0
    	// and 0 to the engine.
    	preview.setAttenuation(false);
    }
    
    /**
     * 释放所有资源
     */
    public final void release() {
    	if (null != preview) {
    		preview.release();
    		preview = null;
    	}
    	if (null != previewTrack) {
    		previewTrack.stop();
    		previewTrack.release();
    		previewTrack = null;
    	}
    	if (null != saverThread) {
    		saverThread.quit();
    		saverThread = null;
    		saverHandler = null;
    	}
    }
    
    /**
     * 设置预览回响效果
     * <br> 适用于预览阶段
     */
    public final void setPreviewReverbPreset() {
		if (null != preview){
			preview.setReverbPreset();
		}
    }
    
    /**
     * 开启预览阶段的回响
     */
    public final void enablePreviewReverb() {
    	if (null != preview) {
    		preview.enableReverb();
    	}
    }
    
    /**
     * 提供播放数据
     */
    public final void onPlayData(byte[] data, int length, double level) {

    	// Unlike onPlayPcm, this path accepts data while not recording. It clears waitingPlay, so
    	// capture is dropped until onPlayPcm has counted delayCounter down, and it empties the
    	// capture buffer on each call.
    	playBuffer.write(data, length);
    	playLevel += level;
    	waitingPlay = false;
    	
    	captureBuffer.reset();
    	playStarted = true;
    	// Progress is counted in milliseconds with integer division, so any part of a chunk
    	// shorter than a whole millisecond is dropped.
    	playSamples += length / AudioConstants.OUTPUT_BYTES_PER_MS;
    	
		if (null != scoreCallback) {
			if (null != lyricLines) {
				if (playLineIndex < lineCount) {
					if (playSamples > lyricLines.get(playLineIndex).start) {
						int sample = 0;
						int ii = 0;
						while (ii < length) {
							sample = toShort(data[ii++], data[ii++]);
							playEnergy += (sample * sample);
						}
					}
					if (playSamples > lyricLines.get(playLineIndex).end) {
						playLineIndex++;
						lineScores[playLineIndex % 10] = playEnergy;
						playEnergy = 0;
					}
				}
			}
		}
    }
    
    /**
     * Assembles a little-endian 16-bit sample: bytes 0x34 and 0x12 give 0x1234, which is 4660, and
     * 0xFF, 0xFF give -1.
     */
    private static short toShort(byte a, byte b) {
    	int high = (0xff & b);
		high = (high << 8);
		int low = ( 0xff & a);
		return (short) (high | low);
    }
    
    /**
     * 提供播放数据
     */
    public final void onPlayPcm(byte[] data, int length) {
		if (!recording) {
			return;
		}
    	int playCount = playBuffer.write(data, length);
    	if (playCount == 0) {
    		Log.d("AudioSaver", "play buffer is full : " + playBuffer.mCapacity);
    	}
    	// Once onPlayData has cleared waitingPlay, each later call decrements delayCounter, and
    	// the first call that finds it at 0 sets waitingPlay again; with the default of 4 that is
    	// the fifth call.
    	if (delayCounter == 0 && !waitingPlay) {
    		waitingPlay = true;
    	} else if (!waitingPlay) {
    		delayCounter--;
    	}
    	int frames = length / AudioConstants.OUTPUT_BYTES_PER_MS;	
    	playSamples += frames;
    	
		if (null != scoreCallback) {
			if (null != lyricLines) {
				if (playLineIndex < lineCount) {
					if (playSamples > lyricLines.get(playLineIndex).start) {
						int sample = 0;
						int ii = 0;
						// Each squared sample is at most 32768 squared, 2^30, so the product fits
						// in an int before it is added to the long total.
						while (ii < length) {
							sample = toShort(data[ii++], data[ii++]);
							playEnergy += (sample * sample);
						}
					}
					if (playSamples > lyricLines.get(playLineIndex).end) {
						playLineIndex++;
						lineScores[playLineIndex % 10] = playEnergy;
						// 复位
						playEnergy = 0;
					}
				}
			}
		}
	}
    
    /**
     * 提供录音数据
     */
    public final void onCapturePcm(byte[] data, int length) {
		if (!recording) {
			return;
		}
    	// Capture is discarded during the countdown that follows onPlayData, while waitingPlay is
    	// false.
    	if (!waitingPlay) {
    		return;
    	}
    	int captureCount = captureBuffer.write(data, length);
    	int frames = length / AudioConstants.INPUT_BYTES_PER_MS;
    	captureSamples += frames;
    	
		if (null != scoreCallback) {
			if (null != lyricLines) {
				if (captureLineIndex < lineCount) {
					if (captureSamples > lyricLines.get(captureLineIndex).start) {
						int sample = 0;
						int ii = 0;
						while (ii < length) {
							sample = toShort(data[ii++], data[ii++]);
							
							// Dividing by 32767 makes full scale about 1.0, and -32768 gives
							// slightly more, which the cap at 100 below absorbs; a peak of 16384
							// scores 50.
							double level = Math.abs(sample / 32767.0f);
							captureEnergy += (sample * sample);
							if (level > peakLevel) {
								peakLevel = level;
							}
						}
					}
					if (captureSamples > lyricLines.get(captureLineIndex).end) {
						int score = (int) (peakLevel * 100);
						if (score > 100) {
							score = 100;
						}
						// Reports the finished line with its peak-based score, then clears the
						// peak so each line is scored on its own samples.
						scoreCallback.onProgress(captureLineIndex, score);
						captureLineIndex++;
						peakLevel = 0.0;
						// 复位
						captureEnergy = 0;
					}
				}
			}
		}
		
    	if (captureCount == 0) {
    		Log.d("AudioSaver", "capture buffer is full : " + captureBuffer.mCapacity);
    	}
    	
    	if (!captureStarted) {
    		captureStarted = true;
    	}
    	
    	synchronized(this) {
    		if (fileOpen) {
    			if (null != previewTrack) {
    				previewTrack.write(data, 0, length);
    			}
    		}
    	}
    }
    
	/**
     * 开始混音保存
     */
    public final void startSaving(String wavFile, ArrayList<LyricSegment> segs)  {   
        captureLineIndex = 0;
        playLineIndex = 0;
        captureSamples = 0;
        playSamples = 0;

    	synchronized(this) {
    		// The lyrics and the MP3 path are taken only while lyricIndex is 0, which stopSaving
    		// restores.
    		if (0 == lyricIndex) {
	    		lyricLines = segs;
	        	if (null != lyricLines) {
	        		lineCount = lyricLines.size();
	        	}
	        	preview.setMp3File(wavFile);
    		}
        	// The task is posted only when not already recording, so a repeated start does not
        	// queue it twice.
        	if (!recording) {
    			saverHandler.post(saveTask); // 注册处理函数
    			recording = true;
        	}
        	if (null != previewTrack) {
        		previewTrack.play();
        	}
    	}
    }
    
    /**
     * 暂停混音保存
     */
    public final void pauseSaving() {
    	synchronized(this) {
	    	if (recording) {
	    	    saverHandler.removeCallbacks(saveTask);
	    		recording = false;
	    		// paused is set so that stopSaving still performs its full reset for a paused
	    		// session.
	    		paused = true;
	    	}
    	}
    }
    
    /**
     * 恢复混音保存
     */
    public final void resumeSaving() {
    	synchronized(this) {
	    	// Posts whenever not recording, whether or not a session was paused.
	    	if (!recording) {
	    		saverHandler.post(saveTask);
	    		recording = true;
	    		paused = false;
	    	}
    	}
    }
    
    /**
     * 停止保存混音
     */
   public final void stopSaving() {
	   	saverHandler.removeCallbacks(saveTask);
    	synchronized(this) {
    		  		  
        	// The full reset happens while recording or paused; a stop with no session leaves
        	// buffers and counters as they were.
        	if (recording || paused) {
        		recording = false;
        		paused = false;
        		waitingPlay = true;
        		captureStarted = false;
        		playStarted = false;
        		captureBuffer.reset();
        		playBuffer.reset();
        		delayCounter = defaultDelay;
        		captureLineIndex = 0;
        		playLineIndex = 0;
        		playLevel = 0;
        		peakLevel = 0;
        		captureSamples = 0;
        		playSamples = 0;
        		lyricIndex = 0;
        		
        		preview.stopPreview();

        		// 停止回听
        		if (null != previewTrack) {
        			previewTrack.stop();
        		}
        	}
        }
    }
    
    /**
     * 设置回调上报PCM数据的处理进度
     */
    public final void setScoreCallback(PcmProgressListener listener) {
    	synchronized(this) {
    		scoreCallback = listener;
    	}
    }
    
    /**
     * 回听回响开关
     */
    public final void setPreviewReverb(boolean on) {
    	synchronized(this) {
	    	if (null != preview) {
	    		preview.setAttenuation(on);
	    	}
    	}
    }
	
    AudioKalaokPreview preview = null;
    private AudioTrack previewTrack = null;

    /**
     * 从播放和录音缓冲区各取一帧交给回听保存
     * <br> 播放开始后仅在两个缓冲区都有足够数据时才取
     */
    static void flushBuffers(AudioSaver saver) {
    	if (saver.recording && saver.captureStarted && saver.preview != null) {
    		for (int round = 0; round <= 0; round++) {
    			int playLength;
    			int captureLength;
    			if (saver.playStarted) {
    				// After play has started, a pair is saved only when both buffers hold more
    				// than a frame; a buffer with exactly one frame waits for the next run.
    				if (saver.playBuffer.available() <= AudioConstants.OUTPUT_FRAME_BYTES
    						|| saver.captureBuffer.available() <= AudioConstants.INPUT_FRAME_BYTES) {
    					return;
    				}
    				playLength = saver.playBuffer.read(saver.playBytes, AudioConstants.OUTPUT_FRAME_BYTES);
    				captureLength = saver.captureBuffer.read(saver.captureBytes, AudioConstants.INPUT_FRAME_BYTES);
    			} else {
    				// Before play starts, each side is read only if it holds more than a frame,
    				// and a side without data is passed to the preview with length 0.
    				playLength = saver.playBuffer.available() > AudioConstants.OUTPUT_FRAME_BYTES
    						? saver.playBuffer.read(saver.playBytes, AudioConstants.OUTPUT_FRAME_BYTES) : 0;
    				captureLength = saver.captureBuffer.available() > AudioConstants.INPUT_FRAME_BYTES
    						? saver.captureBuffer.read(saver.captureBytes, AudioConstants.INPUT_FRAME_BYTES) : 0;
    			}
    			saver.preview.saveData(saver.playBytes, playLength, saver.captureBytes, captureLength);
    		}
    	}
    }

}
