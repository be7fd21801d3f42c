/*
 * On click, asks RecordPlayActivity.shareSong to share the song, passing the activity twice and
 * its share button.
 */
package cn.zendalia.activity;

import android.view.View;

final class ActionClickListener implements View.OnClickListener
{
	final RecordPlayActivity activity;
	
	ActionClickListener(RecordPlayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		RecordPlayActivity.shareSong(activity, activity, activity.shareButton);
	}
}
