/*
 * Finishes the upload screen on click unless backPressed is already set, and calls markBackPressed
 * before finish.
 */
package cn.zendalia.activity;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {
	FinishClickListener2(RecordUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (!activity.backPressed) {
			RecordUploadActivity.markBackPressed(activity);
			activity.finish();
		}
	}

	final RecordUploadActivity activity;
}
