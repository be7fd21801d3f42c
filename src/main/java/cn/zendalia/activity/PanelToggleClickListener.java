/*
 * Switches the play screen between two panel layouts on each click, with activity.isPlaying as the
 * current mode. One branch shows singer info and action buttons, collapses lyricLayer and sets its
 * height to lastScrollY. The other hides them, expands lyricLayer and sets its height to
 * lastOffset. The mode flag flips only when the saved height for that branch is positive.
 */
package cn.zendalia.activity;

import android.view.View;
import android.widget.LinearLayout;

final class PanelToggleClickListener implements View.OnClickListener {
	PanelToggleClickListener(RecordPlayActivity recordplayactivity) {
		activity = recordplayactivity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.isPlaying) {
			RecordPlayActivity.showSingerInfo(activity);
			// Action buttons stay hidden when currentSong is null or its songid is "-1".
			if (activity.currentSong != null && !activity.currentSong.songid.equals("-1"))
				RecordPlayActivity.showActionButtons(activity);
			LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) activity.lyricLayer
					.getLayoutParams();
			// isPlaying is already true in this branch, so only lastScrollY decides; with
			// lastScrollY at 0, the lyric height and the flag stay as they are.
			if (activity.isPlaying && activity.lastScrollY > 0) {
				activity.lyricLayer.setExpanded(false);
				layoutparams.height = activity.lastScrollY;
				activity.lyricLayer.setLayoutParams(layoutparams);
				// The flag becomes the negation of isPlaying, which is false here, so the next
				// click takes the other branch.
				boolean flag;
				if (!activity.isPlaying)
					flag = true;
				else
					flag = false;
				activity.isPlaying = flag;
			}
		} else {
			RecordPlayActivity.hideSingerInfo(activity);
			activity.hideActionButtons();
			LinearLayout.LayoutParams layoutparams1 = (LinearLayout.LayoutParams) activity.lyricLayer
					.getLayoutParams();
			if (!activity.isPlaying && activity.lastOffset > 0) {
				// setExpanded receives !isPlaying, which is true in this branch.
				activity.lyricLayer.setExpanded(!activity.isPlaying);
				layoutparams1.height = activity.lastOffset;
				activity.lyricLayer.setLayoutParams(layoutparams1);
				boolean flag2;
				if (!activity.isPlaying)
					flag2 = true;
				else
					flag2 = false;
				activity.isPlaying = flag2;
			}
		}
	}

	final RecordPlayActivity activity;
}
