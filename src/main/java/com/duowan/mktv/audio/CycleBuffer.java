package com.duowan.mktv.audio;

import android.util.Log;

/**
 * Byte ring buffer whose methods all synchronize on the instance. The first write sets capacity to
 * 40 times that write's size. Positions wrap modulo capacity, and mFilledBytes tracks unread
 * bytes.
 */
final class CycleBuffer {
	final AudioSaver mSaver;
	private byte[] mBuffer;
	private int    mFilledBytes;
	private int    mReadPos;
	private int    mWritePos;
	public int    mCapacity;
	
	CycleBuffer(AudioSaver audioSaver){
		mSaver = audioSaver;
	    mBuffer = null;
	    mFilledBytes = 0;
	    mReadPos     = 0;
	    mWritePos    = 0;
	    mCapacity     = 0;
	}
	
	/**
	 * Empties the buffer by resetting counters; the array and capacity are kept.
	 */
	public final  synchronized void reset() {
		mFilledBytes = 0;
		mReadPos     = 0;
		mWritePos    = 0;
	}

	public final synchronized int available() {
		return mFilledBytes;
	}

	public final synchronized int write(byte data[], int bufferSize) {
		int writeBytes = 0;
		// A write larger than the capacity allocates a new array of 40 times its size. Example: a
		// first 1280-byte write gives 51200.
		if (mBuffer == null || bufferSize > mCapacity) {
			mCapacity = 40 * bufferSize;
			mBuffer = new byte[mCapacity];
			Log.d("AudioSaver", "new cycle buffer"+mCapacity);
		}

		// Returns 0 when data is null or the buffer is full.
		if (data != null && mFilledBytes != mCapacity) {
			int freeBytes = mCapacity - mFilledBytes;
			// Bytes beyond the free space are dropped and logged. Example: capacity 100, 90
			// filled, write 20 stores 10 and logs 10 lost.
			writeBytes = (freeBytes > bufferSize)?bufferSize:freeBytes;
			if(freeBytes < bufferSize){
				Log.d("AudioSaver", "lost some data"+ (bufferSize - freeBytes));
			}
			// Wrapped write. Example: capacity 100, mWritePos 95, 10 bytes put 5 at 95..99 and 5
			// at 0..4, leaving mWritePos 5.
			if (mWritePos + writeBytes > mCapacity) {
				System.arraycopy(data, 0, 
						mBuffer, mWritePos, 
						mCapacity - mWritePos);

				System.arraycopy(data, mCapacity - mWritePos,
						mBuffer, 0,
						writeBytes - (mCapacity - mWritePos));
			} else {
				System.arraycopy(data, 0, mBuffer, mWritePos, writeBytes);
			}

			mWritePos = (mWritePos + writeBytes) % mCapacity;
			mFilledBytes += writeBytes;
		}

		return writeBytes;
	}

	public final synchronized int read(byte data[], int bufferSize) {
		int readBytes = 0;
		// Returning early on empty also avoids the modulo below when capacity is still 0.
		if (data == null || mFilledBytes == 0) {
			Log.d("AudioSaver", "cycle buffer is empty");
			return readBytes;
		}

		// Reads at most bufferSize bytes and splits the copy at the array end, just as write does.
		readBytes = mFilledBytes > bufferSize ? bufferSize : mFilledBytes;
		if (mReadPos + readBytes > mCapacity) {
			System.arraycopy(mBuffer, mReadPos,
					data, 0,
					mCapacity - mReadPos);

			System.arraycopy(mBuffer, 0,
					data, mCapacity - mReadPos,
					readBytes - (mCapacity - mReadPos));
		} else {
			System.arraycopy(mBuffer, mReadPos,
					data, 0, readBytes);
		}

		mFilledBytes -= readBytes;
		mReadPos = (mReadPos + readBytes) % mCapacity;
		return readBytes;
	};
}
