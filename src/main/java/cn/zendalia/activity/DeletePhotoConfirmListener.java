/*
 * Sends the delete request for one photo when the confirmation's positive button is pressed; the
 * reply goes to the activity's deleteCallback.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;

import cn.zendalia.service.KtvApi;

final class DeletePhotoConfirmListener implements DialogInterface.OnClickListener {
    final DeletePhotoClickListener clickListener;
    
    private final String photoId;
    
    DeletePhotoConfirmListener(DeletePhotoClickListener owner, String id) {
        clickListener = owner;
        // The id is captured when the dialog is built, so the request deletes the photo shown at
        // that moment even if the flipper has moved on.
        photoId = id;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        KtvApi.deletePhoto(clickListener.activity.getContext(), clickListener.activity.deleteCallback, photoId);
    }
}
