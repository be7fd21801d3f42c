package cn.zendalia.activity;

import android.content.Intent;
import android.view.View;

final class ViewHomeClickListener implements View.OnClickListener
{
	final RecordPlayActivity activity;
	
	ViewHomeClickListener(RecordPlayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		// A singerId of -1 means no singer is known, so the click does nothing.
		if (RecordPlayActivity.singerId != -1)
		{
			Intent intent = new Intent(activity, PersonalHomePageActivity.class);
			intent.putExtra("UID", RecordPlayActivity.singerId);
			activity.startActivity(intent);
		}
	}
}
