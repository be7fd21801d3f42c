package cn.zendalia.activity;

import android.view.View;

/**
 * Forwards the click to the activity's close.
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
