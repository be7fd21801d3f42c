/*
 * Toggles the top frame using the activity's showErrorToast flag as its state. When the flag is
 * true, the frame flips to 0, the slide show stops and the song record view refreshes. When false,
 * the frame flips to -1 and the slide show starts.
 */
package cn.zendalia.activity;

import android.view.View;

import cn.zendalia.R;

final class PlayModeClickListener implements View.OnClickListener
{
	final RecordPlayActivity activity;
	
	PlayModeClickListener(RecordPlayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		if (activity.showErrorToast)
		{
			RecordPlayActivity.flipTopFrame(activity, 0);
			activity.slideView.stop();
			// The same flag decides whether SingerInfoCallback2 shows its error toast.
			activity.showErrorToast = false;
			activity.songRecordView.refreshCurrent();
			activity.rightImage.setBackgroundResource(R.drawable.icon_songsingle);
		}
		else
		{
			RecordPlayActivity.flipTopFrame(activity, -1);
			activity.showErrorToast = true;
			activity.slideView.start();
			activity.rightImage.setBackgroundResource(R.drawable.icon_playlist);
		}
	}
}
