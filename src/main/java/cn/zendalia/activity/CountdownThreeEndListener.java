/*
 * Animation listener for the count 3 step. When its animation ends, the listener detaches itself,
 * so any later run of the same Animation object will not call it again. It then hides the
 * animator's count 3 view and clears its animation.
 */
package cn.zendalia.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the count 3 view once its countdown animation ends.
 */
final class CountdownThreeEndListener implements Animation.AnimationListener {
   final CountdownAnimator animator;

   CountdownThreeEndListener(CountdownAnimator animator) {
      this.animator = animator;
   }

   public void onAnimationEnd(Animation animation) {
      animation.setAnimationListener(null);
      this.animator.count3View.setVisibility(View.GONE);
      this.animator.count3View.clearAnimation();
   }

   public void onAnimationRepeat(Animation animation) {
   }

   public void onAnimationStart(Animation animation) {
   }
}
