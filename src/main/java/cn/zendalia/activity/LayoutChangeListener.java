/*
 * Handles bounds changes: it sizes the bottom placeholder to the new height and lays out the slide
 * view's children. Until the lyric layer has been measured, it also schedules LayoutRunnable 200
 * ms later.
 */
package cn.zendalia.activity;

import android.view.ViewGroup;

import com.duowan.mktv.widget.BoundsListener;

final class LayoutChangeListener implements BoundsListener
{
	final RecordPlayActivity activity;

	LayoutChangeListener(RecordPlayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onBoundsChanged(int left, int top, int right, int bottom)
	{
		if (activity.bottomPlaceHolder != null)
		{
			ViewGroup.LayoutParams params = activity.bottomPlaceHolder.getLayoutParams();
			// -1 is MATCH_PARENT, so the placeholder fills the width.
			params.width = -1;
			params.height = bottom - top;
			activity.bottomPlaceHolder.setLayoutParams(params);
			activity.slideView.initChildViews(right - left, top);

			// Once LayoutRunnable has measured the lyric layer, the delayed lyric layout is skipped.
			if (activity.commentsLoaded)
			{
				return;
			}
			
			activity.bottomPlaceHolder.postDelayed(new LayoutRunnable(this), 200);
		}
	}
}
