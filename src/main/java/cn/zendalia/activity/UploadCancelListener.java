/*
 * Closes the oversize notice dialog whichever button is pressed; cancel, unlike dismiss, also
 * fires any cancel listener.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;

final class UploadCancelListener implements DialogInterface.OnClickListener {
  final UploadProcessActivity activity;

  UploadCancelListener(UploadProcessActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
    this.activity.oversizeDialog.cancel();
  }
}
