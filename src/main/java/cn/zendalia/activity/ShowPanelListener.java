/*
 * Opens the feedback dialog for the current accompaniment id when the view is clicked.
 */
package cn.zendalia.activity;

import android.view.View;

final class ShowPanelListener implements View.OnClickListener {
	final VocalPerformanceActivity activity;
	
    ShowPanelListener(VocalPerformanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
      this.activity.showFeedbackDialog(this.activity.accompanyId);
    }
  }
