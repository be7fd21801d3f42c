/*
 * Click listener for the upload button on the record upload screen. It sends a logged-out user to
 * the login dialog and rejects recordings shorter than 60 seconds; otherwise it saves the
 * recording if no save is running and then moves to upload.
 */
package cn.zendalia.activity;

import android.view.View;

import com.duowan.mktv.utils.DialogUtil;
import com.duowan.mktv.utils.Logger;

import cn.zendalia.data.LoginManager;

final class UploadClickListener2 implements View.OnClickListener {

	final RecordUploadActivity activity;

	UploadClickListener2(final RecordUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		final String uid = LoginManager.getLoginUid();
		if (uid != null) {
			try {
				Logger.debug(this, "record_lng=" + UploadClickListener2.this.activity.recorLength);
				// The length is in milliseconds and is divided as an integer, so 59999 ms gives 59
				// and is rejected, while 60000 ms gives 60 and passes.
				if ((UploadClickListener2.this.activity.recorLength/1000) < 60) {
					DialogUtil.showAlertDialog(this.activity, 
							"对不起，您现在录制的音乐少于60秒。请录制大于60秒的音乐后再度上传。", "温馨提示");
		        } else {
		        	// Starts a save only when none is running; goToUpload is called either way.
		        	if(!this.activity.saving){
			        	this.activity.saveRecord();
		        	}
					RecordUploadActivity.goToUpload(this.activity);
		        }
			} catch (Exception e) {
				 e.printStackTrace();
			}
		} else {
			RecordUploadActivity.showLoginDialog(UploadClickListener2.this.activity);
		}

	}
}
