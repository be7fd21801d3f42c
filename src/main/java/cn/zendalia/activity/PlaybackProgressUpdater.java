/*
 * Refreshes the seek bar and the elapsed and total time texts from the audio service. While
 * layoutPosted is true it reposts activity.seekBarUpdater, not itself, every 1000 ms, and clearing
 * that flag stops the loop after the next run.
 */
package cn.zendalia.activity;

import cn.zendalia.KtvApp;
import com.duowan.mktv.utils.TimeUtils;

final class PlaybackProgressUpdater implements Runnable {
	private PlaybackProgressUpdater(RecordPlayActivity recordplayactivity) {
		activity = recordplayactivity;
	}

	PlaybackProgressUpdater(RecordPlayActivity recordplayactivity, byte b) {
		this(recordplayactivity);
	}

	@Override
	public final void run() {
		if (KtvApp.getAudioService() != null) {
			// Size and current index both go to formatMillis and become the bar's max and
			// progress, so they must share one unit.
			int i = KtvApp.getAudioService().getSize();
			int j = KtvApp.getAudioService().getCurrentIndex();
			activity.totalTimeText.setText(TimeUtils.formatMillis(i));
			activity.currentTimeText.setText(TimeUtils.formatMillis(j));
			activity.playSeekBar.setMax(i);
			activity.playSeekBar.setProgress(j);
		}
		if (activity.layoutPosted)
			activity.playSeekBar.postDelayed(activity.seekBarUpdater, 1000L);
	}

	final RecordPlayActivity activity;
}
