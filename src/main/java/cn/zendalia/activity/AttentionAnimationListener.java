package cn.zendalia.activity;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the heart image shown over the screen once the follow animation has played.
 */
final class AttentionAnimationListener implements Animation.AnimationListener
{
	final Activity activity;
	private final View view;

	AttentionAnimationListener(Activity activity, View view)
	{
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{

	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{

	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		// The animation is cleared first, because a view still holding an animation can keep
		// drawing after being set GONE.
		view.clearAnimation();
		view.setVisibility(View.GONE);
	}
}
