/*
 * Once the audio service reports the lyrics ready, shows the first lyric line in lyricsView with
 * an empty highlight range and zero progress.
 */
package cn.zendalia.activity;

import cn.zendalia.service.LyricReadyListener;

final class ServiceStateListener implements LyricReadyListener {
	ServiceStateListener(RecordUploadActivity recorduploadactivity) {
		activity = recorduploadactivity;
	}

	@Override
	public final void onReady() {
		activity.lyricsView.setText(activity.player.getLyricLine(0));
		activity.lyricsView.setHighlightRange(0, 0, 0.0F);
	}

	final RecordUploadActivity activity;
}
