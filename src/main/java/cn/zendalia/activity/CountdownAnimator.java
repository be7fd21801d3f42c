/*
 * Runs one step of a 3-2-1-go countdown on the activity's four count image views, chosen by step.
 * Each step makes its view visible and starts a set that fades it out while scaling it to 1.4
 * times and shifting it up and left. Each set gets a listener that is passed this animator, so the
 * listener can react when the set ends. Step 1 also builds a go set, which CountdownStepListener
 * starts on the go view after the 1 animation ends. Any other step value does nothing; step and
 * duration are public and are read on each run.
 */
package cn.zendalia.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import cn.zendalia.R;

final class CountdownAnimator implements Runnable {
   final VocalPerformanceActivity activity;
   /**
    * Selects the digit to animate (3, 2 or 1); it starts at 0, which run ignores.
    */
   public int step;
   /**
    * Animation length in milliseconds, 750 by default; step 1 and its go set each use half of it.
    */
   public int duration;
   ImageView count1View;
   ImageView count2View;
   ImageView count3View;
   ImageView countGoView;

   CountdownAnimator(VocalPerformanceActivity activity) {
      this.activity = activity;
      this.step = 0;
      this.duration = 750;
      this.count1View = (ImageView)activity.findViewById(R.id.am_count_1);
      this.count2View = (ImageView)activity.findViewById(R.id.am_count_2);
      this.count3View = (ImageView)activity.findViewById(R.id.am_count_3);
      this.countGoView = (ImageView)activity.findViewById(R.id.am_count_go);
   }

   public void run() {
      if(this.step == 1) {
         // The "go" animation is started by the listener once the count-1 animation ends.
         AlphaAnimation goFade = new AlphaAnimation(1.0F, 0.0F);
         ScaleAnimation goScale = new ScaleAnimation(1.0F, 1.4F, 1.0F, 1.4F);
         // Go shifts by 0.4 of the view size, twice the digits' 0.2, so it drifts further up and
         // left; that size is taken from count1View, not countGoView.
         TranslateAnimation goTranslate = new TranslateAnimation(0.0F, 0.0F - 0.4F * (float)this.count1View.getWidth(), 0.0F, 0.0F - 0.4F * (float)this.count1View.getHeight());
         goFade.setRepeatCount(0);
         goScale.setRepeatCount(0);
         goTranslate.setRepeatCount(0);
         AnimationSet goSet = new AnimationSet(false);
         goSet.setAnimationListener(new CountdownGoEndListener(this));
         goSet.addAnimation(goFade);
         goSet.addAnimation(goScale);
         goSet.addAnimation(goTranslate);
         // With a start offset equal to its duration, the go set waits 375 ms and then runs for
         // 375 ms when duration is 750.
         goSet.setStartOffset((long)(this.duration / 2));
         goSet.setDuration((long)(this.duration / 2));
         AlphaAnimation count1Fade = new AlphaAnimation(1.0F, 0.0F);
         ScaleAnimation count1Scale = new ScaleAnimation(1.0F, 1.4F, 1.0F, 1.4F);
         // A ScaleAnimation with no pivot grows from the top-left corner, adding 0.4 of the size;
         // shifting back by 0.2 keeps the centre still. For example, a 100-pixel view grows to 140
         // and moves 20 left.
         TranslateAnimation count1Translate = new TranslateAnimation(0.0F, 0.0F - 0.2F * (float)this.count1View.getWidth(), 0.0F, 0.0F - 0.2F * (float)this.count1View.getHeight());
         count1Fade.setRepeatCount(0);
         count1Scale.setRepeatCount(0);
         count1Translate.setRepeatCount(0);
         AnimationSet count1Set = new AnimationSet(false);
         count1Set.setAnimationListener(new CountdownStepListener(this, goSet));
         count1Set.addAnimation(count1Fade);
         count1Set.addAnimation(count1Scale);
         count1Set.addAnimation(count1Translate);
         // Step 1 runs for half the duration, 375 ms at the default 750.
         count1Set.setDuration((long)(this.duration / 2));
         // Made visible first, or the view would stay hidden while it animates.
         this.count1View.setVisibility(View.VISIBLE);
         this.count1View.startAnimation(count1Set);
      } else if(this.step == 2) {
         AlphaAnimation fade = new AlphaAnimation(1.0F, 0.0F);
         ScaleAnimation scale = new ScaleAnimation(1.0F, 1.4F, 1.0F, 1.4F);
         TranslateAnimation translate = new TranslateAnimation(0.0F, 0.0F - 0.2F * (float)this.count2View.getWidth(), 0.0F, 0.0F - 0.2F * (float)this.count2View.getHeight());
         fade.setRepeatCount(0);
         scale.setRepeatCount(0);
         translate.setRepeatCount(0);
         AnimationSet set = new AnimationSet(false);
         set.setAnimationListener(new CountdownTwoEndListener(this));
         set.addAnimation(fade);
         set.addAnimation(scale);
         set.addAnimation(translate);
         // Steps 2 and 3 use the full duration, unlike step 1.
         set.setDuration((long)this.duration);
         this.count2View.setVisibility(View.VISIBLE);
         this.count2View.startAnimation(set);
      } else if(this.step == 3) {
         AlphaAnimation fade = new AlphaAnimation(1.0F, 0.0F);
         ScaleAnimation scale = new ScaleAnimation(1.0F, 1.4F, 1.0F, 1.4F);
         TranslateAnimation translate = new TranslateAnimation(0.0F, 0.0F - 0.2F * (float)this.count3View.getWidth(), 0.0F, 0.0F - 0.2F * (float)this.count3View.getHeight());
         fade.setRepeatCount(0);
         scale.setRepeatCount(0);
         translate.setRepeatCount(0);
         AnimationSet set = new AnimationSet(false);
         set.setAnimationListener(new CountdownThreeEndListener(this));
         set.addAnimation(fade);
         set.addAnimation(scale);
         set.addAnimation(translate);
         set.setDuration((long)this.duration);
         this.count3View.setVisibility(View.VISIBLE);
         this.count3View.startAnimation(set);
      }

   }
}
