/*
 * Switches the record-play screen between two layouts on click, using activity.isPlaying as the
 * mode flag. One branch shows the singer info and, for a real song, the action buttons, and
 * collapses the lyric layer to lastScrollY. The other hides them and expands the layer to
 * lastOffset.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.LinearLayout;

final class RecordPlayToggleListener implements View.OnClickListener {
	final RecordPlayActivity activity;

	RecordPlayToggleListener(RecordPlayActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (activity.isPlaying) {
			RecordPlayActivity.showSingerInfo(activity);
			if ((activity.currentSong != null) && !activity.currentSong.songid.equals("-1")) {
				RecordPlayActivity.showActionButtons(activity);
			}

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.lyricLayer.getLayoutParams();
			// The flag flips only when the stored height is positive, so until a height is
			// recorded a click changes the visible views but not the mode.
			if (activity.isPlaying && (activity.lastScrollY > 0)) {
				activity.lyricLayer.setExpanded(false);
				params.height = activity.lastScrollY;
				activity.lyricLayer.setLayoutParams(params);
				activity.isPlaying = !activity.isPlaying;
			}
		} else {
			RecordPlayActivity.hideSingerInfo(activity);
			activity.hideActionButtons();

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.lyricLayer.getLayoutParams();
			if (!activity.isPlaying && (activity.lastOffset > 0)) {
				activity.lyricLayer.setExpanded(true);
				params.height = activity.lastOffset;
				activity.lyricLayer.setLayoutParams(params);
				activity.isPlaying = !activity.isPlaying;
			}
		}
	}
}
