/*
 * Carries out the choice made in the photo dialog, and each choice returns its result to the home
 * page under its own request code.
 */
package cn.zendalia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.zendalia.service.UploadService;

import java.io.File;

final class PhotoPickDialogListener implements DialogInterface.OnClickListener {

    final PhotoEditClickListener owner;

    PhotoPickDialogListener(PhotoEditClickListener photoeditclicklistener) {
        owner = photoeditclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            default:
                break;

            // Index 0 takes a picture with the camera, which writes it to tempImage.jpg under the
            // upload service's download path; the result arrives under request code 11.
            case 0:
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE", null);
                // The key "output" is the camera intent's extra for where to save the full image,
                // so the result handler has to read the file from that path.
                intent.putExtra("output",
                        Uri.fromFile(new File((new StringBuilder(String
                                .valueOf(UploadService.getDownloadPath())))
                                .append("/").append("tempImage").append(".jpg").toString())));
                owner.activity.startActivityForResult(intent, 11);
                break;

            // Index 1 picks any image through GET_CONTENT, returning under request code 10.
            case 1:
                Intent intent1 = new Intent();
                intent1.setType("image/*");
                intent1.setAction("android.intent.action.GET_CONTENT");
                owner.activity.startActivityForResult(intent1, 10);
                break;

            // Index 2 opens the image manager for this user under request code 2.
            case 2:
                Intent intent2 = new Intent(owner.activity, ImageManagerActivity.class);
                intent2.putExtra("UID", owner.activity.thisPersonId);

                owner.activity.startActivityForResult(intent2, 2);
                break;
        }
    }
}
