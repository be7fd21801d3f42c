package cn.zendalia.activity;

import android.view.View;

/**
 * Forwards the click to the activity's refresh.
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
