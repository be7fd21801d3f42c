/*
 * Shows a downloaded photo in the image manager with a fade-in and hides the loading indicator
 * once the bitmap arrives.
 */
package cn.zendalia.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.RatioDrawable;
import com.duowan.mktv.service.ImageRatio;

final class ImageFadeInCallback extends BitmapAjaxCallback {
    final ImageManagerActivity activity;
    
    ImageFadeInCallback(ImageManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final void callback(String url, ImageView view, Bitmap bitmap, AjaxStatus status) {
        // The bitmap is wrapped in a RatioDrawable built from the view, the RATIO1 aspect ratio
        // and Float.MAX_VALUE rather than set directly.
        view.setImageDrawable(new RatioDrawable(view.getResources(), bitmap, view, ImageRatio.RATIO1.getAspectRatio(), Float.MAX_VALUE));
        Animation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        alphaAnimation.setDuration(300L);
        // Setting the start time to the current animation clock makes the 300 ms fade, from fully
        // clear to fully opaque, begin at once. The decelerate interpolator slows it near the end.
        alphaAnimation.setStartTime(AnimationUtils.currentAnimationTimeMillis());
        view.startAnimation(alphaAnimation);
        // The indicator is hidden only after the image and animation are in place.
        activity.loadingIndicator.setVisibility(View.GONE);
    }
}
