/*
 * Drives a progress dialog through an encode of the recording. onStart builds and shows the dialog
 * with a 0–100 range and a title picked by the reverb preference, and onProgress turns byte counts
 * into a percentage. onFinish dismisses the dialog, keeps the output path in tmpFilePath, stops
 * playback and posts a ResetPlayerTask on the seek bar 100 ms later. The dialog lives in
 * activity.progressDialog2, so onStart must run before the other two methods.
 */
package cn.zendalia.activity;

import cn.zendalia.R;
import cn.zendalia.preference.GlobalPreference;

import com.duowan.mktv.audio.EncodeCallback;
import com.duowan.mktv.widget.CustomProgressDialog;

import java.io.File;

final class ProcessingDialogListener implements EncodeCallback {
	ProcessingDialogListener(RecordUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		boolean reverbOpen = GlobalPreference.getInstance().isReverbOpen();
		// A new dialog is created on each start, and setCancelable(false) stops the back key from
		// closing it during the encode.
		activity.progressDialog2 = new CustomProgressDialog(activity);
		activity.progressDialog2.setCancelable(false);
		// The title text depends on whether reverb is on.
		if (reverbOpen)
			activity.progressDialog2.setTitle("\u5FAE\u5531\u6B63\u5728\u4E3A\u4F60\u7F8E\u5316\u58F0\u97F3");
		else
			activity.progressDialog2.setTitle("\u6B63\u5728\u5904\u7406\u4E2D");
		activity.progressDialog2.setMessage(activity.getResources().getString(R.string.wating));
		activity.progressDialog2.setProgressValue(0);
		activity.progressDialog2.setMaxValue(100);
		activity.progressDialog2.show();
	}

	@Override
	public final void onProgress(long currentBytes, long totalBytes) {
		// Gives a percentage, for example 30 of 120 gives 25; a totalBytes of 0 throws
		// ArithmeticException.
		long percent = 100L * currentBytes / totalBytes;
		activity.progressDialog2.setProgressValue(Long.valueOf(percent).intValue());
	}

	@Override
	public final void onFinish(File file) {
		activity.progressDialog2.dismiss();
		activity.tmpFilePath = file.getPath();
		activity.stopPlayback();
		activity.playSeekBar.postDelayed(new ResetPlayerTask(this), 100L);
	}

	final RecordUploadActivity activity;
}
