package com.duowan.mktv.audio;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs processors in the order they were added, each calling processNext to reach the next. After
 * the last one, mIndex returns to 0 for the next block.
 */
public final class ProcessorChain {
	List<PcmProcessor> mProcessors = new ArrayList<PcmProcessor>();
	private int mIndex = 0;
	public ProcessorChain(){
		mIndex = 0;
	}
	
	public final void addProcessor(PcmProcessor processor){
		// Null processors are skipped.
		if(processor != null){
			mProcessors.add(processor);
		}
	}
	
	public final void processNext(byte[] in){
		mIndex++;
		if(mIndex < mProcessors.size()){
			mProcessors.get(mIndex).process(in, this);
		}else{
			mIndex = 0;
		}
	}
}
