/*
 * Turns upload service broadcasts into UI on the song upload screen. Progress actions move the
 * progress dialog. A done action closes the dialog, opens the user's home page with the server
 * reply and finishes this screen. An error action closes the dialog and shows an alert chosen by
 * the result code. The field named receiver holds the activity.
 */
package cn.zendalia.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.zendalia.R;
import cn.zendalia.data.LoginManager;
import com.duowan.mktv.utils.Logger;

final class UploadProgressReceiver extends BroadcastReceiver {
  final UploadProcessActivity receiver;

  UploadProgressReceiver(UploadProcessActivity activity)   {
    this.receiver = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    CharSequence message;
    if (action.equals("cn.zendalia.service.UploadService.PROGRESS_ACTION")) {
      // The defaults of 1 and 0 keep the bar valid when the extras are missing.
      int max = intent.getIntExtra("max", 1);
      int progress = intent.getIntExtra("progress", 0);
      // Updates are dropped while the dialog is hidden, and so are done actions below.
      if (this.receiver.progressDialog3.isShowing()) {
        this.receiver.progressDialog3.setMaxValue(max);
        this.receiver.progressDialog3.setProgressValue(progress);
      }
    }
    else if (action.equals("cn.zendalia.service.UploadService.DONE_ACTION")) {
      if (this.receiver.progressDialog3.isShowing()) {
        try {
          this.receiver.progressDialog3.cancel();
          Intent homeIntent = new Intent(UploadProcessActivity.asUIActivity(this.receiver), PersonalHomePageActivity.class);
          // Passes the uid, this screen's class name and the reply JSON to the home page.
          homeIntent.putExtra("UID", LoginManager.uidColumn);
          homeIntent.putExtra("exFrom", UploadProcessActivity.class.toString());
          homeIntent.putExtra("response_json", intent.getStringExtra("response_json"));
          this.receiver.startActivityForResult(homeIntent, 1);
          this.receiver.finish();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    else if (action.equals("cn.zendalia.service.UploadService.ERROR_ACTION")) {
      try {
        if (this.receiver.progressDialog3.isShowing()) {
          this.receiver.progressDialog3.dismiss();
        }
        // Code -1, used when the extra is absent, and any unlisted code keep the generic
        // str_upload_error text; code 4 instead shows the under-100kb message.
        int result = intent.getIntExtra("result", -1);
        message = this.receiver.getResources().getString(R.string.str_upload_error);
        switch (result) {
        default:
            break;
        case 1:
	          message = "上传失败：上传的文件超过10M";
	          break;
        case 2:
	          message = "上传失败：用户空间已满";
	          break;
        case 3:
	          message = "上传失败：添加数据记录失败";
	          break;
        case 4:
	          message = "上传失败：文件小于100kb";
	          break;
        case 11:
	          message = "上传失败：上传接口报导常";
        }
        new AlertDialog.Builder(this.receiver.getContext()).setTitle(R.string.err_title).setMessage(message)
            .setPositiveButton(R.string.str_ok, new UploadErrorDialogListener(this)).create().show();
        // Re-enabled so the user can retry, since UploadStartListener disables it when an upload
        // starts.
        this.receiver.rightText.setEnabled(true);
      } catch (Exception e) {
        // Any failure here is logged, and the alert may not appear.
        Logger.logException(this, e);
      }
    }
  }
}
