package cn.zendalia.service;

/**
 * 歌词准备完毕，开始逐行取文本
 */
public interface LyricReadyListener {
	/**
	 * 当歌词准备完毕时调用
	 */
	public void onReady();
}
