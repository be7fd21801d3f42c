/*
 * Manages view visibility around a SlideAnimator run. It makes the view visible when the animation
 * starts unless the slider's suppressVisibility is set, and clears the animation from the view
 * when it ends.
 */
package com.duowan.mktv.animation;

import android.view.View;
import android.view.animation.Animation;

final class SlideAnimationListener implements Animation.AnimationListener {
    final SlideAnimator slider;
    private final boolean useEndVisibility;

    SlideAnimationListener(SlideAnimator slider) {
        this.slider = slider;
        this.useEndVisibility = false;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (!useEndVisibility && !slider.suppressVisibility) {
            slider.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (useEndVisibility && !slider.suppressVisibility) {
            slider.view.setVisibility(slider.endVisibility);
        }
        // Detaches the finished animation set from the view.
        slider.view.clearAnimation();
    }

}
