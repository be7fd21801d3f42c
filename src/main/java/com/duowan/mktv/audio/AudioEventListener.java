package com.duowan.mktv.audio;

/**
 * Progress and completion events for spoken playback.
 */
public interface AudioEventListener {
	/**口播过程播放进度回调
	 * @param current 当前播放进度
	 * @param total 总时长
	 * */
	public void onProgress(int current, int total);
	
	/**口播播放结束回调
	 * */
	public void onComplete();
}
