package cn.zendalia.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * List touch listener
 * 
 */
final class OpusTouchListener implements View.OnTouchListener {

	final SingerOpusListActivity activity;

	OpusTouchListener(final SingerOpusListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs the activity's touch animation on down and move; on up the tap
	 * toggle is flipped and the event is consumed only when it ends up off.
	 * 
	 * @param v
	 * @param event
	 * @return
	 */
	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		// Down is consumed, so the following events reach this listener. Moves play the animation
		// but are not consumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.activity.playLikeAnimation();
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Up flips the toggle and is consumed only when the toggle ends up off, so every other
			// up passes on.
			this.activity.pendingRefresh = !this.activity.pendingRefresh;
			return !this.activity.pendingRefresh;
		} else {
			this.activity.playLikeAnimation();
			return false;
		}
	}
}
