package cn.zendalia.activity;

import android.view.View;

/**
 * The previous button: shows the previous photo, wrapping around before the first.
 */
final class ImageRefreshClickListener implements View.OnClickListener {
    final ImageManagerActivity activity;
    
    ImageRefreshClickListener(ImageManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showPrevious();
    }
}
