/*
 * Passes the click to RecordUploadActivity.shareRecord with the activity and its shareButton,
 * whatever view was clicked.
 */
package cn.zendalia.activity;

import android.view.View;

final class UploadClickListener implements View.OnClickListener {
	UploadClickListener(RecordUploadActivity recorduploadactivity) {
		activity = recorduploadactivity;
	}

	@Override
	public final void onClick(View view) {
		RecordUploadActivity.shareRecord(activity, activity.shareButton);
	}

	final RecordUploadActivity activity;
}
