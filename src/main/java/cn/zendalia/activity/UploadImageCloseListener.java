/*
 * Finishes the image upload screen when its close view is tapped.
 */
package cn.zendalia.activity;

import android.view.View;

// 关闭界面
final class UploadImageCloseListener implements View.OnClickListener {
  final UploadImageActivity activity;

  UploadImageCloseListener(UploadImageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View paramView) {
    this.activity.finish();
  }
}
