/*
 * Submits the framed image. It disables the submit text, saves the activity's screenshot as
 * tempImage.jpg at quality 75 in the image directory, starts a head photo upload for sourceType 1
 * or a photo upload for 2, and shows the loading view.
 */
package cn.zendalia.activity;

import android.view.View;

import com.duowan.mktv.utils.ScreenShot;
import cn.zendalia.service.KtvApi;

// 提交头像数据监听
final class UploadImageSubmitListener implements View.OnClickListener {
  final UploadImageActivity activity;

  UploadImageSubmitListener(UploadImageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    this.activity.rightText.setEnabled(false);
    ScreenShot.saveBitmapToFile(this.activity.takeScreenshot(), "/tempImage.jpg", KtvApi.getImageDir(), 75);
    if (1 == this.activity.sourceType) {
      UploadImageActivity.startUploadHeadPhoto(this.activity);
    } else {
      // Any other sourceType starts no upload and leaves the loading view hidden.
      if (2 != this.activity.sourceType) {
        return;
      }
      UploadImageActivity.startUploadPhoto(this.activity);
    }
    this.activity.loadingIndicator.setVisibility(View.VISIBLE);
  }
}
