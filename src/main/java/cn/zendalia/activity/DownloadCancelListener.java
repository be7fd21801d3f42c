package cn.zendalia.activity;

import android.content.DialogInterface;

/**
 * When the download dialog is cancelled, finishes the activity only when the update is forced.
 */
final class DownloadCancelListener implements DialogInterface.OnCancelListener {

	final DownloadClickListener parent;

	DownloadCancelListener(DownloadClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if(parent.activity.isForceUpdate()) {
			parent.activity.finish();
		}
	}
}
