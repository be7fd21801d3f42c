/*
 * Reacts to the end of playback: it clears the started flag through clearPlayerStarted, so the
 * next play click starts playback again, and posts progressUpdater on delayHandler. Any exception
 * from the post is printed and swallowed, and per-tick progress is ignored.
 */
package cn.zendalia.activity;

import com.duowan.mktv.audio.AudioEventListener;
import com.duowan.mktv.utils.Logger;

final class RecordPlaybackListener implements AudioEventListener {
	RecordPlaybackListener(RecordUploadActivity recorduploadactivity) {
		activity = recorduploadactivity;
	}

	@Override
	public final void onComplete() {
		Logger.info(this, "on play finish");
		RecordUploadActivity.clearPlayerStarted(activity);
		try {
			activity.delayHandler.post(activity.progressUpdater);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onProgress(int i, int j) {
	}

	final RecordUploadActivity activity;
}
