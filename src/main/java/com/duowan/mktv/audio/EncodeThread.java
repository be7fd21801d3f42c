package com.duowan.mktv.audio;

import android.os.Message;
import android.util.Log;

import cn.zendalia.preference.GlobalPreference;

import java.io.File;
import java.io.InputStream;

/**
 * Background worker that reads a WAV file and pushes its PCM through a ProcessorChain (reverb,
 * when enabled, then AAC encoding). It stores the header in the manager's mHeader, where
 * EncodeHandler reads it as the progress total. The data is read in 262144-byte blocks and each
 * block goes to the first processor. It sends message 0 at start, 1 with the cumulative bytes
 * after each block, and 3 with the exception on failure. Message 2 is sent at the end in every
 * case.
 */
final class EncodeThread extends Thread {
	private final File mWavFile;
	final EncodeManager mManager;

	EncodeThread(EncodeManager manager, File wavFile) {
		mManager = manager;
		mWavFile = wavFile;
	}

	@Override
	public final void run() {
		long now = System.currentTimeMillis();
		byte[] buffer = new byte[262144];

		try {
			Message message = mManager.mHandler.obtainMessage(0);
			mManager.mHandler.sendMessage(message);
			WavReader wavReader = new WavReader(mWavFile.getPath());
			mManager.mHeader = wavReader.readHeader();
			InputStream input = wavReader.getDataStream();
			long total = 0L;

			ProcessorChain chain = new ProcessorChain();
			PCMReverber reverber = null;
			// Reverb is added only when the global preference is on, placing it ahead of AAC.
			boolean open = GlobalPreference.getInstance().isReverbOpen();
			if(open){
				reverber = new PCMReverber(mManager.mHeader);
				chain.addProcessor(reverber);
			}
			
			AACEncoder aac = new AACEncoder(mManager.mHeader,
					mManager.mAacFile.getPath());
			chain.addProcessor(aac);

			int bytesRead = input.read(buffer);
			while (bytesRead >= 0) {
				byte[] local = buffer;
				// A short read is copied into an exactly sized array so processors see only valid
				// bytes. Example: 1000 bytes read gives a 1000-byte array, which later reads also
				// use.
				if (bytesRead < 262144) {
					buffer = new byte[bytesRead];
					for (int i = 0; i < bytesRead; i++) {
						buffer[i] = local[i];
					}
					local = buffer;
				}

				// Starts at processor 0; each stage reaches the next through processNext.
				chain.mProcessors.get(0).process(local, chain);
				total += bytesRead;
				Message message1 = mManager.mHandler.obtainMessage(1);
				message1.obj = Long.valueOf(total);
				mManager.mHandler.sendMessage(message1);
				bytesRead = input.read(buffer);
			}

			if(open){
			 reverber.release();
			}
			aac.release();
			input.close();
		} catch (Exception e) {
			Log.e("EncodeManager", "EncodeManager", e);
			// EncodeHandler has no case for 3, so this message triggers no callback.
			Message message2 = mManager.mHandler.obtainMessage(3);
			message2.obj = e;
			mManager.mHandler.sendMessage(message2);
		}
		
		// Also runs after the catch, so onFinish follows a failure as well.
		Message ms = mManager.mHandler.obtainMessage(2);
		mManager.mHandler.sendMessage(ms);
		long duration = System.currentTimeMillis() - now;
		Log.d("EncodeManager", "Time used " + duration);
	}
}
