package cn.zendalia.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Plays the first prepared entry once the play list is ready
 * 
 */
final class SingerOpusHandler extends Handler {

	final SingerOpusListActivity activity;

	SingerOpusHandler(final SingerOpusListActivity activity) {
		this.activity = activity;
	}

	/**
	 * On message 16, plays the first prepared entry, hides the progress
	 * dialog and re-enables the play-all button.
	 * 
	 * @param msg
	 */
	@Override
	public final void handleMessage(final Message msg) {
		// Message 16 is sent by OpusPrepareThread after latestPlays is filled. get(0) requires
		// that list to be non-empty.
		if (msg.what == 16) {
			this.activity.startRecordPlay(this.activity.latestPlays.get(0));
			this.activity.dismissProgress();
			this.activity.playAllView.setEnabled(true);
		}
	}
}
