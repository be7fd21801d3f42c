/*
 * Reacts to upload-service broadcasts for the info-edit screen. The done action logs the uploaded
 * path and shows a success toast. Progress and cancel actions are only logged, and any other
 * action is ignored.
 */
package cn.zendalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.duowan.mktv.utils.Logger;

final class UploadResultReceiver extends BroadcastReceiver {

	UploadResultReceiver(PersonalInfoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (action.equals("cn.zendalia.service.UploadService.DONE_ACTION")) {
			// The path extra is read only for the log line.
			String path = intent.getStringExtra("path");
			Logger.debug(this, "上传成功:" + path);
			Toast.makeText(this.activity.getContext(), "图片上传成功", Toast.LENGTH_SHORT).show();
		} else if (action.equals("cn.zendalia.service.UploadService.PROGRESS_ACTION")) {
			Logger.debug(this, "cn.zendalia.service.UploadService.PROGRESS_ACTION");
		} else if ("cn.zendalia.service.UploadService.CANCEL_ACTION".equals(action)) {
			Logger.debug(this, "upload cancel");
		}

	}
	
	final PersonalInfoEditActivity activity;
}
