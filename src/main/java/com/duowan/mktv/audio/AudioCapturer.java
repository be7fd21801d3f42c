/*
 * Records 16 kHz 16-bit mono PCM and hands each chunk to an AudioSaver. The constructor sizes the
 * AudioRecord, checks that it initialised and starts a HandlerThread at urgent-audio priority.
 * startCapture begins recording and posts CaptureReadTask, which repeatedly reads 1280-byte chunks
 * into mBuffer. Fields are package-visible so that task and CapturerRecordListener can use them,
 * and the instance monitor guards mSaver.
 */
package com.duowan.mktv.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

public final class AudioCapturer {
	private int mAudioSource             = 5;
	boolean mStarted;
	AudioRecord mAudioRecord = null;
	
	Handler mHandler                = null;
	private HandlerThread mHandlerThread      = null;
	
	AudioSaver mSaver               = null;
	/*pcm buffer*/
	byte[]  mBuffer                 = null;
	
	private boolean mRunning            = false;
	private CaptureReadTask mCaptureTask = new CaptureReadTask(this);
	
	private AudioRecord.OnRecordPositionUpdateListener mPositionListener = new CapturerRecordListener(this);
	
	public AudioCapturer() throws Exception{
		// Converts the minimum buffer size in bytes to milliseconds, using 32 bytes per ms.
		int bufferSize = AudioRecord.getMinBufferSize(16000,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)/AudioConstants.INPUT_BYTES_PER_MS;
		// Anything under 200 ms becomes 200, otherwise the value is raised to the next multiple of
		// 40 (240 becomes 280). Example: a 1280-byte minimum is 40 ms, so 200 ms, so 6400 bytes.
		bufferSize = (bufferSize < 200) ? 200 : ((bufferSize / 40 + 1) * 40);
		bufferSize = bufferSize * AudioConstants.INPUT_BYTES_PER_MS;
		int bytesPerSample = AudioConstants.BYTES_PER_SAMPLE_IN;
		int channels = AudioConstants.CHANNEL_COUNT_IN;
		int bufferSizeBytes = AudioConstants.INPUT_BUFFER_SIZE;
		mBuffer = new byte[AudioConstants.INPUT_BUFFER_SIZE];
		mAudioRecord =  new AudioRecord(mAudioSource,
				16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
						bufferSize);

		// Failing to initialise throws, so a constructed capturer always holds a usable record and
		// handler.
		if(mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED){
			throw new Exception("Record initialized failed :"+mAudioRecord.getState());
		}
		Log.d("KtvCapture", "capture sample rate :"+mAudioRecord.getSampleRate());
		mHandlerThread = new HandlerThread("Capture Handler Thread", android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
		mHandlerThread.start();
		mHandler = new Handler(mHandlerThread.getLooper());
	}
	
	public final void startCapture(){
		mAudioRecord.startRecording();
		// The read loop starts only after recording has begun.
		mHandler.post(mCaptureTask);
		mRunning = true;
	}
	
	public final void stopCapture(){
		mRunning = false;
		mAudioRecord.setRecordPositionUpdateListener(null);
		mAudioRecord.stop();
		mHandler.removeCallbacks(mCaptureTask);
		mAudioRecord.release();
		mAudioRecord = null;
		if(mHandlerThread != null){
		mHandlerThread.quit();
		// Nulling mHandler stops CaptureReadTask from posting itself again.
		mHandler = null;
		mHandlerThread = null;
		}
	}
	
	public final void setSaver(AudioSaver saver){
         // Uses the same lock the readers take before calling the saver.
         synchronized(this){
				mSaver = saver;
         }
	}
}
