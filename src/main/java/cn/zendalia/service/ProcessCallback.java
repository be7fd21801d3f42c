/*
 * AudioBinder stores this callback on the service, and LyricTicker calls it with progress,
 * countdown steps and per-character lyric progress.
 */
package cn.zendalia.service;

/**
 * 进度回调(包含播放进度、歌词进度)
 */
public interface ProcessCallback {
	/**
	 * 播放进度回调，已百分比返回
	 * 
	 * @param progress
	 *            百分比进度
	 */
	public void onProgress(int progress);

	/**
	 * 歌词开始前的倒数提示(3、2、1)
	 */
	public void onLyricStep(int step, int timeGap);

	public void onLyricTimed(int newLineNo, long timeRemained);

	/**
	 * 歌词逐字填充
	 */
	public void onLyricSegment(int lineNumber, int begin, int end,
			float progress);
}
