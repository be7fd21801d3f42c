package com.duowan.mktv.audio;

/**
 * Audio format constants, computed when the class loads. Input is 16 kHz, 2 bytes, 1 channel: 32
 * bytes per ms, 1280-byte 40 ms buffers and 2048-byte frames. Output is 32 kHz, 2 bytes, 2
 * channels: 128 bytes per ms, 5120-byte buffers and 8192-byte frames.
 */
public final class AudioConstants {
	
	public static final int CHANNEL_COUNT_IN = channelsToCount(16);
	public static final int BYTES_PER_SAMPLE_IN = 2;
	public static final int INPUT_BYTES_PER_MS = BYTES_PER_SAMPLE_IN * 16000 * CHANNEL_COUNT_IN / 1000;
	public static final int INPUT_BUFFER_SIZE = INPUT_BYTES_PER_MS * 40;
	public static final int INPUT_FRAME_BYTES = BYTES_PER_SAMPLE_IN * 1024 * CHANNEL_COUNT_IN;
	
	public static final int CHANNEL_COUNT_OUT = channelsToCount(12);
	public static final int BYTES_PER_SAMPLE_OUT = 2;
	public static final int OUTPUT_BYTES_PER_MS = BYTES_PER_SAMPLE_OUT * 32000 * CHANNEL_COUNT_OUT / 1000;
	public static final int OUTPUT_BUFFER_SIZE =  OUTPUT_BYTES_PER_MS * 40;
	public static final int OUTPUT_FRAME_BYTES = BYTES_PER_SAMPLE_OUT * 1024 * CHANNEL_COUNT_OUT * 2;

	/**
	 * Maps 4 and 16 to 1, and 12 to 2 (12 falls through to a break). Any other value gives 0.
	 */
	private static int channelsToCount(int channels) {
		int count = 0;
		switch (channels) {
		case 4:
		case 16:
			count = 1;
			break;
		case 12:
			count = 2;
		default:
			break;
		}
		return count;
	}
}
