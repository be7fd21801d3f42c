package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the system picker for an image; the picked image comes back to the activity as request 3.
 */
final class AddPhotoClickListener implements View.OnClickListener {
    final ImageManagerActivity activity;

    AddPhotoClickListener(ImageManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 3 is how the activity tells this pick apart when the result comes back.
        activity.startActivityForResult(intent, 3);
    }
}
