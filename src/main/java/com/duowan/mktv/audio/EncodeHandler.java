package com.duowan.mktv.audio;

import android.os.Handler;
import android.os.Message;

/**
 * Delivers EncodeThread messages to EncodeManager's callback on this handler's looper thread. What
 * 0 starts, 1 carries the running byte total as a Long, and 2 finishes. Other codes, or a null
 * callback, do nothing.
 */
final class EncodeHandler extends Handler {
	final EncodeManager mManager;

	EncodeHandler(EncodeManager manager) {
		mManager = manager;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (mManager.mCallback != null) {
			switch (msg.what) {
			case 0:
				mManager.mCallback.onStart();
				break;
			case 1:
				long bytes = (Long) msg.obj;
				// The total is the header dataSize that EncodeThread set before any progress
				// message.
				mManager.mCallback.onProgress(bytes, mManager.mHeader.dataSize);
				break;
			case 2:
				mManager.mCallback.onFinish(mManager.mAacFile);
				break;
			default:
				return;
			}
		}
	}
}
