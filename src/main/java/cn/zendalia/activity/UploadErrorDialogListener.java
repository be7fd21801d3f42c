/*
 * Positive button handler for the upload error alert; it does nothing itself, and the alert closes
 * on the tap.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;

final class UploadErrorDialogListener implements DialogInterface.OnClickListener {
final UploadProgressReceiver receiver;

  UploadErrorDialogListener(UploadProgressReceiver receiver) {
    this.receiver = receiver;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
  }
}
