/*
 * Waits for the praise pop-in animation to end before sending the praise request, so the request
 * and its PraiseCallback start only once the icon is fully shown.
 */
package cn.zendalia.activity;

import android.view.View;
import android.view.animation.Animation;

import cn.zendalia.service.KtvApi;

final class PraiseAnimationListener implements Animation.AnimationListener
{
	final PraiseClickListener owner;
	private final View view;
	
	PraiseAnimationListener(PraiseClickListener owner, View view)
	{
		this.owner = owner;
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
		// The clicked view is passed on to PraiseCallback, which enables it again when the reply
		// arrives.
		PraiseCallback praiseCallback = new PraiseCallback(this, view);
		KtvApi.addGift(owner.activity.getContext(), praiseCallback, String.valueOf(RecordPlayActivity.singerId),
				String.valueOf(RecordPlayActivity.songId), owner.activity.localSongName);
	}
}
