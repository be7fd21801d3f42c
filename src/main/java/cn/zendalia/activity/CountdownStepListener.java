/*
 * Chains the go animation after the 1 animation of the countdown. When the 1 set ends, it detaches
 * itself, hides and clears the 1 view, then shows the go view and starts the prepared go set
 * there.
 */
package cn.zendalia.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

final class CountdownStepListener implements Animation.AnimationListener {
   final CountdownAnimator animator;
   private final AnimationSet goAnimationSet;

   CountdownStepListener(CountdownAnimator animator, AnimationSet goAnimationSet) {
      this.animator = animator;
      this.goAnimationSet = goAnimationSet;
   }

   public void onAnimationEnd(Animation animation) {
      // Detaching the listener stops a later end of the same set from starting go a second time.
      animation.setAnimationListener(null);
      // Hides "1" before "go" is shown.
      this.animator.count1View.setVisibility(View.GONE);
      this.animator.count1View.clearAnimation();
      this.animator.countGoView.setVisibility(View.VISIBLE);
      this.animator.countGoView.startAnimation(this.goAnimationSet);
   }

   public void onAnimationRepeat(Animation animation) {
   }

   public void onAnimationStart(Animation animation) {
   }
}
