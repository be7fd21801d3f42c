/*
 * Confirm button of the delete dialog from DeleteRecordClickListener. It deletes the play by
 * songurl from the stored recent list, then removes it from the adapter. It removes the song from
 * the audio service too, but only when that service exists and reports progress 32.
 */
package cn.zendalia.views;

import android.content.DialogInterface;

import cn.zendalia.KtvApp;
import cn.zendalia.data.LatestPlayManager;
import cn.zendalia.model.LatestPlay;

import com.duowan.mktv.activity.BaseActivity;

final class DeleteConfirmListener2 implements DialogInterface.OnClickListener
{
	private final LatestPlay play;
	final DeleteRecordClickListener listener;
	
	DeleteConfirmListener2(DeleteRecordClickListener deleteRecordClickListener, LatestPlay latestPlay)
	{
		listener = deleteRecordClickListener;
		play = latestPlay;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		LatestPlayManager.deleteLatestPlay(((BaseActivity) listener.adapter.latestPlayView.getContext()).getHelper(), play.songurl);
		listener.adapter.removePlay(play);
		
		LatestPlay current = play;
		// getAudioService is called once for the null check and again for each use below.
		if (KtvApp.getAudioService() != null && KtvApp.getAudioService().getProgress() == 32)
		{
			KtvApp.getAudioService().removeSong(current);
		}
	}
}
