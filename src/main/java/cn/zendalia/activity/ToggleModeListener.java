/*
 * Toggles the recording screen's performance mode on click through the activity's static
 * togglePerformanceMode.
 */
package cn.zendalia.activity;

import android.view.View;

final class ToggleModeListener implements View.OnClickListener {
	final VocalPerformanceActivity activity;

	ToggleModeListener(VocalPerformanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		VocalPerformanceActivity.togglePerformanceMode(this.activity);
    }
  }
