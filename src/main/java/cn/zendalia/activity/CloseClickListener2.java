/*
 * Closes the RecordPlayActivity with result code 1, using the activity's backPressed flag so
 * repeated clicks finish it only once.
 */
package cn.zendalia.activity;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener
{
	final RecordPlayActivity activity;
	
	CloseClickListener2(RecordPlayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (activity.backPressed)
		{
			return;
		}
		activity.backPressed = true;
		activity.setResult(1);
		activity.finish();
	}
}
