package com.duowan.mktv.audio;

/**
 * A ProcessorChain stage: process passes its output on with chain.processNext, and release frees
 * resources.
 */
public interface PcmProcessor {
	public void process(byte[] in, ProcessorChain chain);
	public void release();
}
