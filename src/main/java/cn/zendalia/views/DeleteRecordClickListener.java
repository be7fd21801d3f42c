/*
 * Asks for confirmation before deleting a recent-play row. The row's LatestPlay from the view tag
 * goes to DeleteConfirmListener2 for the confirm button, while DismissDialogListener only closes
 * the dialog.
 */
package cn.zendalia.views;

import android.content.DialogInterface;
import android.view.View;

import cn.zendalia.model.LatestPlay;

import com.duowan.mktv.utils.DialogUtil;

final class DeleteRecordClickListener implements View.OnClickListener
{
	final LatestPlayAdapter adapter;
	
	DeleteRecordClickListener(LatestPlayAdapter latestPlayAdapter) {
		adapter = latestPlayAdapter;
	}

	@Override
	public final void onClick(View view)
	{
		LatestPlay play = (LatestPlay) view.getTag();

		DialogInterface.OnClickListener confirmListener = new DeleteConfirmListener2(this, play);
		// The prompt names the song inside title brackets so the user sees which row will go.
		DialogUtil.showChoiceDialog(adapter.latestPlayView.getContext(),
				"确定从最近播放列表删除歌曲《" + play.songname + "》吗？", "提示", confirmListener, new DismissDialogListener(this));
	}
}
