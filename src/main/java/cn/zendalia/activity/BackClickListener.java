/*
 * Closes the RecordPlayActivity on any click of the view it is attached to.
 */
package cn.zendalia.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
	final RecordPlayActivity activity;
	
	BackClickListener(RecordPlayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}
}
