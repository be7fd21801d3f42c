/*
 * Handles the negative button of the delete-photo confirmation by only logging the cancel; no
 * delete request is sent.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;

import com.duowan.mktv.utils.Logger;

final class DeletePhotoCancelListener implements DialogInterface.OnClickListener {
    final DeletePhotoClickListener clickListener;
    
    DeletePhotoCancelListener(DeletePhotoClickListener owner) {
        clickListener = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Logger.verbose(this, "delete photo cancel");
    }
}
