/*
 * Passes the button click to activity.saveRecord and ignores which view was tapped.
 */
package cn.zendalia.activity;

import android.view.View;

final class StartRecordClickListener implements View.OnClickListener {
	StartRecordClickListener(RecordUploadActivity recorduploadactivity) {
		activity = recorduploadactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.saveRecord();
	}

	final RecordUploadActivity activity;
}
