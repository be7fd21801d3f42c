/*
 * Finishes the song upload screen when its close view is tapped.
 */
package cn.zendalia.activity;

import android.view.View;

final class UploadProcessCloseListener implements View.OnClickListener {
  final UploadProcessActivity activity;

  UploadProcessCloseListener(UploadProcessActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View paramView) {
    this.activity.finish();
  }
}
