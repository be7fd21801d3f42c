/*
 * Animation listener for the last step of the countdown. When the go animation ends, the listener
 * detaches itself, so any later run of the same Animation object will not call it again. It then
 * hides the animator's go view and clears its animation.
 */
package cn.zendalia.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the "go" view once its countdown animation ends.
 */
final class CountdownGoEndListener implements Animation.AnimationListener {
   final CountdownAnimator animator;

   CountdownGoEndListener(CountdownAnimator animator) {
      this.animator = animator;
   }

   public void onAnimationEnd(Animation animation) {
      animation.setAnimationListener(null);
      this.animator.countGoView.setVisibility(View.GONE);
      this.animator.countGoView.clearAnimation();
   }

   public void onAnimationRepeat(Animation animation) {
   }

   public void onAnimationStart(Animation animation) {
   }
}
