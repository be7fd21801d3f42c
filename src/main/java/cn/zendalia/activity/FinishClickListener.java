/*
 * Closes MyLocationActivity on click without setting a result, so no province or city is handed
 * back.
 */
package cn.zendalia.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	FinishClickListener(MyLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

	final MyLocationActivity activity;
}
