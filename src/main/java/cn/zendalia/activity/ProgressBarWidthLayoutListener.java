/*
 * After layout, sets the seek bar's width to the screen width minus twice its left offset and then
 * unregisters itself, so it runs only once; for example, a 720 px screen with left 40 gives a
 * width of 640, leaving a 40 px gap on each side when the parent starts at the screen edge.
 */
package cn.zendalia.activity;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import cn.zendalia.DeviceState;

final class ProgressBarWidthLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	ProgressBarWidthLayoutListener(RecordUploadActivity recorduploadactivity) {
		activity = recorduploadactivity;
	}

	@Override
	public final void onGlobalLayout() {
		RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) activity.playSeekBar
				.getLayoutParams();
		layoutparams.width = DeviceState.screenWidth
				- 2 * activity.playSeekBar.getLeft();
		activity.playSeekBar.setLayoutParams(layoutparams);
		activity.getWindow().getDecorView().getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
	}

	final RecordUploadActivity activity;
}
