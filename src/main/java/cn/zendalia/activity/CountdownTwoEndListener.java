/*
 * Animation listener for the count 2 step. When its animation ends, the listener detaches itself,
 * so any later run of the same Animation object will not call it again. It then hides the
 * animator's count 2 view and clears its animation.
 */
package cn.zendalia.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the count 2 view once its countdown animation ends.
 */
final class CountdownTwoEndListener implements Animation.AnimationListener {
   final CountdownAnimator animator;

   CountdownTwoEndListener(CountdownAnimator animator) {
      this.animator = animator;
   }

   public void onAnimationEnd(Animation animation) {
      animation.setAnimationListener(null);
      this.animator.count2View.setVisibility(View.GONE);
      this.animator.count2View.clearAnimation();
   }

   public void onAnimationRepeat(Animation animation) {
   }

   public void onAnimationStart(Animation animation) {
   }
}
