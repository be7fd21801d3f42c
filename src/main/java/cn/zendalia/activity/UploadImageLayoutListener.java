/*
 * Sizes the crop frames around the upload image after its first layout. The image view's width and
 * height are stored on the activity. The gap between them is split into equal top and bottom
 * frames, and the middle frame is a square as wide as the image.
 */
package cn.zendalia.activity;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class UploadImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final UploadImageActivity activity;

  UploadImageLayoutListener(UploadImageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onGlobalLayout() {
    // Removed at once: the frames are sized once, and resizing them starts another layout pass.
    this.activity.uploadImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    this.activity.maxWidth = this.activity.uploadImage.getWidth();
    this.activity.maxHeight = this.activity.uploadImage.getHeight();
    // A 720 by 1080 view gives 180 for the top and bottom frames and 720 for the middle; this
    // expects the view to be at least as tall as it is wide.
    this.activity.frameIndex = (this.activity.maxHeight - this.activity.maxWidth) / 2;
    ViewGroup.LayoutParams params = this.activity.topFrame.getLayoutParams();
    params.height = this.activity.frameIndex;
    this.activity.topFrame.setLayoutParams(params);
    params = this.activity.bottomFrame.getLayoutParams();
    params.height = this.activity.frameIndex;
    this.activity.bottomFrame.setLayoutParams(params);
    params = this.activity.midFrame.getLayoutParams();
    params.height = this.activity.maxWidth;
    this.activity.midFrame.setLayoutParams(params);
    // Matrix scaling lets the image be placed by a matrix instead of being fitted to the view.
    this.activity.uploadImage.setScaleType(ImageView.ScaleType.MATRIX);
  }
}
