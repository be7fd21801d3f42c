/*
 * Extracts PCM from an input file with a native engine on a background handler thread. start
 * allocates the native context and, on its first call, the thread and ExtractTask. open opens the
 * input and PCM output and posts the task, and close removes the task and closes the file under
 * the lock. destroy frees the context and quits the thread, so the expected order is start, open,
 * close, destroy.
 */
package com.duowan.mktv.audio;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

/**
 * 
 * PCM 提取
 *
 */
public class PCMExtractor {
	
	private native int nativeCreate();
	final native void nativeCloseFile(int nativePointer);
	final native int nativeProcess(int nativePointer);
	private native void nativeDestroy(int nativePointer);
	private native void nativeOpenFile(int nativePointer, String input, String pcm);
	boolean extracting = false;
	Handler extractHandler = null;
	private HandlerThread extractThread = null;
	int mNativePointer = 0;

	static {
		System.loadLibrary("yy_audio_ktv_ktvplayer");
	}
	
    public PCMExtractor() { }
    
	public final void start() {
		// 申请native空间
		this.mNativePointer = this.nativeCreate();
		// The thread and task are built only once, but every start call allocates a fresh native
		// context.
		if (null == extractThread) {
			extractThread = new HandlerThread("PCM extract thread");
			extractThread.start();
			extractHandler = new Handler(extractThread.getLooper());
			extractTask = new ExtractTask(this);
		}
    }

	public final void destroy() {
		this.nativeDestroy(mNativePointer);
		mNativePointer = 0;
		if (null != extractThread) {
			// Pending extraction is removed before the looper quits.
			extractHandler.removeCallbacks(extractTask);
			extractThread.quit();
			extractThread = null;
		}
	}
    
	public final void open(String input, String pcm) {
		this.nativeOpenFile(mNativePointer, input, pcm);
		// Without start the handler is null, so the files are opened but nothing is posted and
		// extracting stays false.
		if (null != this.extractHandler) {
			extractHandler.post(extractTask);
			Log.d("PCMExtractor", "start extrac");
			extracting = true;
		}
	}
	
	public final void close() {
		extracting = false;
		synchronized(this) {
			if (null != extractHandler) {
				extractHandler.removeCallbacks(extractTask);
			}
			nativeCloseFile(mNativePointer);
			if (null != this.extractListener) {
				IntValueListener listener = this.extractListener;
			}
		}
	}
    
	ExtractTask extractTask = null;
	
    IntValueListener extractListener = null;
    
    public final void setExtractListener(IntValueListener aListener) {
    	synchronized(this) {
    		extractListener = aListener;
    	}
    }
}
