/*
 * Spaces the bottom buttons once they have been measured. On the first pre-draw it unregisters the
 * activity's preDrawListener, splits the leftover screen width into six parts and puts one part on
 * each side of the rerecord and guide buttons.
 */
package cn.zendalia.activity;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import cn.zendalia.DeviceState;

final class PreDrawMarginListener implements ViewTreeObserver.OnPreDrawListener {
    final VocalPerformanceActivity activity;

	PreDrawMarginListener(VocalPerformanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreDraw() {
      activity.getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(activity.preDrawListener);
      // Screen 720 with buttons 120, 100 and 140 wide gives (720 - 360) / 6 = 60, rounded down.
      int margin = (DeviceState.screenWidth - activity.doneButton.getWidth() - activity.rerecordButton.getWidth() - activity.guideButton.getWidth()) / 6;
      setMargins(activity.rerecordButton, margin);
      setMargins(activity.guideButton, margin);
      // Returning false cancels this frame, so it is drawn again with the new margins.
      return false;
    }

    private static void setMargins(View view, int margin) {
      // This cast fails unless the button sits in a RelativeLayout.
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
      params.setMargins(margin, params.topMargin, margin, params.bottomMargin);
      view.setLayoutParams(params);
    }
  }
