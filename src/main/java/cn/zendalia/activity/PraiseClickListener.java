/*
 * Sends a praise to the current singer. After the mode, login and self-praise checks, it disables
 * the clicked view, shows the small praise image and plays a 300 ms fade and scale-in.
 * PraiseAnimationListener sends the request when that animation ends.
 */
package cn.zendalia.activity;

import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import cn.zendalia.R;
import cn.zendalia.data.LoginManager;
import com.duowan.mktv.utils.ToastUtils;

final class PraiseClickListener implements View.OnClickListener
{
	final RecordPlayActivity activity;
	
	PraiseClickListener(RecordPlayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (activity.playMode == 2)
		{
			ToastUtils.showToast("播放我的录音不能送赞", Toast.LENGTH_SHORT, null);
		}
		else if (!LoginManager.isLoggedIn())
		{
			RecordPlayActivity.showLoginDialog(activity);
		}
		else
		{
			String myUid = LoginManager.getLoginUid();
			long longUid;
			try
			{
				// A login uid that is not a number cannot be compared with singerId, so the click
				// stops.
				longUid = Long.parseLong(myUid);
			}
			catch (NumberFormatException e)
			{
				Toast.makeText(activity, "应用程序错误", Toast.LENGTH_SHORT).show();
				return;
			}
			if (RecordPlayActivity.singerId == longUid)
			{
				// 不能赞自己
				Toast toast = Toast.makeText(activity, "不要太自恋哦，把赞留给别人吧", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
				toast.show();
				return;
			}
			// 送赞动画
			v.setEnabled(false);
			activity.animationImage.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.praise_small01));
			activity.animationImage.setVisibility(View.VISIBLE);
			// Screen positions go into two reused int arrays: dimensions for the singer icon and
			// coords for the animation image.
			activity.singerIcon.getLocationOnScreen(activity.dimensions);
			activity.animationImage.getLocationOnScreen(activity.coords);
			int x = activity.coords[0];
			int y = activity.coords[1];
			int iconX = activity.dimensions[0];
			int iconY = activity.dimensions[1];

			// autoRefresh acts as a first-time flag: the offset is captured once and kept for
			// later clicks. Example: icon at (100, 300) and image at (400, 900) give pendingIndex
			// -300 and pendingRequestIndex -600.
			if (activity.autoRefresh)
			{
				activity.pendingIndex = iconX - x;
				activity.pendingRequestIndex = iconY - y;
				activity.autoRefresh = false;
			}
			
			AnimationSet set = new AnimationSet(true);
			// Scales from 0 to full size about the view's centre, with both pivots at 0.5 of its
			// own size.
			ScaleAnimation scaleAnim = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			scaleAnim.setDuration(300);
			scaleAnim.setFillEnabled(true);
			// Fill-after keeps the image at full size and opacity once the animation ends, until
			// the fly-away animation replaces it.
			scaleAnim.setFillAfter(true);
			
			AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
			alphaAnim.setDuration(300);
			alphaAnim.setFillEnabled(true);
			alphaAnim.setFillAfter(true);
			
			set.addAnimation(alphaAnim);
			set.addAnimation(scaleAnim);
			set.setAnimationListener(new PraiseAnimationListener(this, v));
			activity.animationImage.startAnimation(set);
		}
	}
}
