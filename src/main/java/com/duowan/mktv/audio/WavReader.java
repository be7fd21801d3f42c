package com.duowan.mktv.audio;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Parses a WAV file's header and returns its sample data as a stream from the same
 * FileInputStream. readHeader reads 44 bytes little-endian and takes format fields from fixed
 * offsets. Unsupported values are logged, not rejected. It then searches for the chunk id
 * constant, skipping other chunks by their size. getDataStream skips 44 bytes from the stream's
 * current position and returns the stream.
 */
public final class WavReader {
	private InputStream        mStream = null;
	private String             mPath   = null;

	public WavReader(String pcmPath) throws FileNotFoundException {
		this.mPath = pcmPath;
		this.mStream = new FileInputStream(new File(this.mPath));
	}

	public final WavHeader readHeader() throws IOException {
		WavHeader wavInfo = new WavHeader();
		ByteBuffer headerBuffer = ByteBuffer.allocate(44);
		headerBuffer.order(ByteOrder.LITTLE_ENDIAN);
		// Made in one read; missing bytes stay zero in the freshly allocated buffer.
		mStream.read(headerBuffer.array(), headerBuffer.arrayOffset(),
				headerBuffer.capacity());
		((Buffer) headerBuffer).rewind();
		((Buffer) headerBuffer).position(headerBuffer.position() + 20);

		// Offset 20 is the format code; any value other than 1 is only logged.
		wavInfo.audioFormat = headerBuffer.getShort();
		logIfFalse(wavInfo.audioFormat == 1, "Unsupported encoding: "
				+ wavInfo.audioFormat);

		// Channels at 22 and sample rate at 24 are checked only by logging.
		wavInfo.channels = headerBuffer.getShort();
		logIfFalse(wavInfo.channels == 1 || wavInfo.channels == 2,
				"Unsupported channels: " + wavInfo.channels);

		wavInfo.sampleRate = headerBuffer.getInt();
		logIfFalse(wavInfo.sampleRate <= 48000 && wavInfo.sampleRate >= 11025,
				"Unsupported rate: " + wavInfo.sampleRate);

		// The byte rate is at 28; skipping 2 bytes reaches bits per sample at 34.
		wavInfo.bytesPerSecond = headerBuffer.getInt();
		((Buffer) headerBuffer).position(headerBuffer.position() + 2);
		wavInfo.bitsPerSample = headerBuffer.getShort();
		logIfFalse(wavInfo.bitsPerSample == 16,
				"Unsupported bitsPerSample: " + wavInfo.bitsPerSample);

		wavInfo.dataSize = 0;
		// Compares the id at 36 with the constant. On a mismatch it reads the size at 40, skips
		// that many stream bytes, and reads the next 8-byte chunk header into the buffer start.
		while (headerBuffer.getInt() != 1635017060) {
			Log.v("WavReader", "Skipping non-data chunk");
			int fmtChunkSize = headerBuffer.getInt();
			mStream.skip(fmtChunkSize);
			((Buffer) headerBuffer).rewind();
			// End of stream before a matching id throws IOException.
			if (mStream.read(headerBuffer.array(), headerBuffer.arrayOffset(), 8) < 0) {
				throw new IOException("No data chunk found");
			}
			((Buffer) headerBuffer).rewind();
		}

		// The size follows the id: offset 40 for a plain header, or byte 4 after a skip.
		wavInfo.dataSize = headerBuffer.getInt();
		logIfFalse(wavInfo.dataSize > 0, "wrong datasize: " + wavInfo.dataSize);

		Log.v("WavReader", "wavInfo = " + wavInfo);
		return wavInfo;
	}

	public final InputStream getDataStream() throws IOException {
		mStream.skip(44);
		return mStream;
	}

	/**
	 * Only logs a failed check; parsing continues.
	 */
	private static void logIfFalse(boolean check, String errorMsg) {
		if (!check)
			Log.e("WavReader", errorMsg);
	}
}
