package cn.zendalia.activity;

import android.view.View;

/**
 * The next button: shows the next photo, wrapping around after the last.
 */
final class ImageCloseClickListener implements View.OnClickListener {
    final ImageManagerActivity activity;
    
    ImageCloseClickListener(ImageManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showNext();
    }
}
