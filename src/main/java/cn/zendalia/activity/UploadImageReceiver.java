/*
 * Reacts to upload service broadcasts on the image upload screen. On a done action it toasts
 * success, hides the loading view and returns the path and response JSON as RESULT_OK, except that
 * a head photo upload with no logged-in uid shows an error instead. On an error action it hides
 * the loading view and re-enables the submit text.
 */
package cn.zendalia.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.zendalia.R;
import cn.zendalia.data.LoginManager;

final class UploadImageReceiver extends BroadcastReceiver {
  final UploadImageActivity activity;

  UploadImageReceiver(UploadImageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    final String url = intent.getStringExtra("url");
    if ("cn.zendalia.service.UploadService.DONE_UPLOAD_PHOTO_ACTION".equals(action)) {
      // The given text is the fallback used when the string resource cannot be found.
      Toast.makeText(this.activity.getContext(), this.activity.getResources().getText(R.string.upload_success, "上传成功"), Toast.LENGTH_SHORT).show();
      this.activity.loadingIndicator.setVisibility(View.GONE);
      this.activity.pendingLabel = LoginManager.getLoginUid();
      // An empty uid counts as missing; the screen stays open with the error toast.
      if (url.equals("http://photo.example/ktv/setKtvHeadPhoto.action") && (activity.pendingLabel == null || this.activity.pendingLabel.length() == 0)) {
        Toast.makeText(this.activity, "应用程序错误", Toast.LENGTH_SHORT).show();
      } else {
        Intent result = new Intent();
        result.putExtra("path", intent.getStringExtra("path"));
        result.putExtra("response_json", intent.getStringExtra("response_json"));
        this.activity.setResult(Activity.RESULT_OK, result);
        this.activity.finish();
      }
    } else if ("cn.zendalia.service.UploadService.ERROR_ACTION".equals(action)) {
      this.activity.loadingIndicator.setVisibility(View.GONE);
      // Re-enabled so the user can submit again, since UploadImageSubmitListener disables it on
      // submit.
      this.activity.rightText.setEnabled(true);
    }
  }
}
