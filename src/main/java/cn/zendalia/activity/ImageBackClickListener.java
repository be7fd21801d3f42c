/*
 * Handles the image manager's back button, which closes the activity through finish.
 */
package cn.zendalia.activity;

import android.view.View;

final class ImageBackClickListener implements View.OnClickListener {
    final ImageManagerActivity activity;
    
    ImageBackClickListener(ImageManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
