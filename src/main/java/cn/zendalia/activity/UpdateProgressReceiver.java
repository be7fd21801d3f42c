/*
 * Receives download broadcasts for MainActivity: the done action dismisses the progress dialog,
 * and the progress action sets the dialog's maximum and current values from the intent extras.
 * Other actions are ignored.
 */
package cn.zendalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duowan.mktv.utils.Logger;

final class UpdateProgressReceiver extends BroadcastReceiver {

	final MainActivity activity;

	UpdateProgressReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Logger.debug(this, intent.toString());
		String action = intent.getAction();
		if (action.equals("cn.zendalia.service.DownloadService.DONE_UPDATE_ACTION")) {
			// progressDialog is created and shown by DownloadClickListener before the download
			// starts, so it must exist when these broadcasts arrive.
			activity.progressDialog.dismiss();
		} else if (action.equals("cn.zendalia.service.DownloadService.PROGRESS_UPDATE_ACTION")) {
			// Missing extras read as 0.
			int progress = intent.getIntExtra("progress", 0);
			int max = intent.getIntExtra("max", 0);
			activity.progressDialog.setMaxValue(max);
			activity.progressDialog.setProgressValue(progress);
		}
	}
}
