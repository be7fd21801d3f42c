package cn.zendalia.activity;

import android.content.DialogInterface;

import com.duowan.mktv.widget.CustomProgressDialog;

/**
 * Shows a download progress dialog, then starts the download.
 */
final class DownloadClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	DownloadClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.progressDialog = new CustomProgressDialog(activity);
		activity.progressDialog.setTitle("正在下载");
		activity.progressDialog.setMessage("请稍候...");
		// The dialog is fully set up and shown before startUpdateDownload, so progress broadcasts have a
		// dialog to update.
		activity.progressDialog.initView();
		activity.progressDialog.setOnCancelListener(new DownloadCancelListener(this));
		activity.progressDialog.show();

		activity.startUpdateDownload();
	}
}
