/*
 * Slides a view into its laid-out position using a TranslateAnimation inside an AnimationSet,
 * starting from an offset chosen by direction. Offsets come from the view's current bounds and
 * DeviceState.screenWidth unless fixedOffset overrides them. A SlideAnimationListener handles
 * visibility and clears the animation afterward.
 */
package com.duowan.mktv.animation;

import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import cn.zendalia.DeviceState;

public final class SlideAnimator
{
    private int direction = 0;

    private int duration = 2000;

    View view;

    int endVisibility = View.GONE;

    /**
     * When true, the listener leaves the view's visibility alone.
     */
    public boolean suppressVisibility;

    /**
     * Integer.MIN_VALUE means no fixed offset. Any other value replaces every computed distance,
     * keeping only the sign each case applies, so 200 starts case 0 at -200.
     */
    public int fixedOffset = Integer.MIN_VALUE;

    /**
     * Sets direction 3 and 300 ms, so start slides in from the right unless these fields change.
     */
    public SlideAnimator(View view) {
        this.view = view;
        direction = 3;
        duration = 300;
    }

    /**
     * Bounds are read when start runs, so call it after layout; before that they are zero.
     */
    public final void start() {
        final AnimationSet animSet = new AnimationSet(false);
        TranslateAnimation anim = null;
        switch (direction) {
            case 0 : // in from the left
                anim = new TranslateAnimation(
                        -resolveOffset(view.getLeft() + view.getWidth()), 0, 0, 0);
                break;
            case 1 : // in from the top left
                anim = new TranslateAnimation(
                        -resolveOffset(view.getLeft() + view.getWidth()), 0,
                        -resolveOffset(view.getTop() + view.getHeight()), 0);
                break;
            case 2 : // in from the top right
                anim = new TranslateAnimation(
                        resolveOffset(DeviceState.screenWidth - view.getLeft()), 0,
                        -resolveOffset(view.getTop() + view.getHeight()), 0);
                break;
            case 3 : // in from the right
                // With screenWidth 720 and left 100, the view starts 620 px to the right, its left
                // edge at 720 in parent coordinates, and moves back to 0.
                anim = new TranslateAnimation(
                        resolveOffset(DeviceState.screenWidth - view.getLeft()), 0, 0, 0);
                break;
            case 4 : // in from the bottom left
                anim = new TranslateAnimation(
                        -resolveOffset(view.getLeft() + view.getWidth()), 0,
                        resolveOffset(view.getBottom() + view.getHeight()), 0);
                break;
            case 5 : // in from the bottom right
                anim = new TranslateAnimation(
                        resolveOffset(DeviceState.screenWidth - view.getLeft()), 0,
                        resolveOffset(view.getBottom() + view.getHeight()), 0);
                break;
            case 6 : // in from the top
                anim = new TranslateAnimation(0, 0,
                        -resolveOffset(view.getTop() + view.getHeight()), 0);
                break;
            case 7 : // in from the bottom
                anim = new TranslateAnimation(0, 0,
                        resolveOffset(view.getBottom() + view.getHeight()), 0);
                break;
        }
        animSet.addAnimation(anim);
        animSet.setAnimationListener(new SlideAnimationListener(this));
        // A duration set on the AnimationSet also applies to its child translation.
        animSet.setDuration(duration);
        view.startAnimation(animSet);
    }

    private int resolveOffset(int calculateOffset) {
        return (fixedOffset == Integer.MIN_VALUE ? calculateOffset : fixedOffset);
    }
}
