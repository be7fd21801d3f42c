/*
 * Handles the positive button of the head-photo warning; it does nothing, so pressing it only
 * closes the dialog.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;

final class HeadPhotoWarningListener implements DialogInterface.OnClickListener {
    final DeletePhotoClickListener clickListener;
    
    HeadPhotoWarningListener(DeletePhotoClickListener owner) {
        clickListener = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
