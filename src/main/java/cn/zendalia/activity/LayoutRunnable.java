/*
 * Runs after a layout change to refresh the lyric layer and widen the seek bar. Once the lyric
 * layer has a height, it also records scroll values and sets the flag that stops further
 * scheduling.
 */
package cn.zendalia.activity;

import android.widget.RelativeLayout;

import cn.zendalia.DeviceState;
import cn.zendalia.R;

final class LayoutRunnable implements Runnable
{
	final LayoutChangeListener owner;
	
	LayoutRunnable(LayoutChangeListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		owner.activity.lyricLayer.refreshLayout();
		int height = owner.activity.lyricLayer.getHeight();
		if (height > 0)
		{
			owner.activity.commentsLoaded = true;
			owner.activity.lastScrollY = height;
			owner.activity.lastOffset = owner.activity.slideView.getHeight() - owner.activity.findViewById(R.id.progress_part).getHeight();
		}
		// 进度条左右留出相同边距
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) owner.activity.playSeekBar.getLayoutParams();
		// Example: screen width 720 and seek bar left 40 give width 640, with 40 on each side.
		p.width = (DeviceState.screenWidth - owner.activity.playSeekBar.getLeft() * 2);
		owner.activity.playSeekBar.setLayoutParams(p);
	}
}
