package cn.zendalia.activity;

import android.os.Message;

/**
 * File thread preparing
 * <p>
 * 文件准备的线程
 * 
 */
final class OpusPrepareThread extends Thread {

	final OpusDownloadClickListener owner;

	/**
	 * Constructor
	 * <p>
	 * 构造线程
	 * 
	 * @param owner
	 */
	OpusPrepareThread(final OpusDownloadClickListener owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Loads and saves the play list, then sends message 16 to the handler.
	 * 
	 */
	@Override
	public final void run() {
		// back ground operation 后台执行
		this.owner.activity.latestPlays = this.owner.activity.buildLatestPlays();
		// latestPlays is filled off the main thread. The handler reads it only after the message
		// below, so the list is ready when used.
		SingerOpusListActivity.playAll(this.owner.activity.latestPlays);
		final Message message = this.owner.activity.handler.obtainMessage();
		message.what = 16;
		this.owner.activity.handler.sendMessage(message);
	}
}
