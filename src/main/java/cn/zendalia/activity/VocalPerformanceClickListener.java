/*
 * Starts VocalPerformanceActivity for a local accompaniment after dismissing the dialog and
 * stopping current playback, passing the cid and accompaniment id.
 */
package cn.zendalia.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.zendalia.model.LocalAccompInfo;

import com.telneto.service.AudioPlayService;

final class VocalPerformanceClickListener implements View.OnClickListener
{
	final RecordPlayActivity activity;
	private final AlertDialog dialog;
	private final LocalAccompInfo info;
	
	VocalPerformanceClickListener(RecordPlayActivity activity, AlertDialog dialog, LocalAccompInfo info)
	{
		this.activity = activity;
		this.dialog = dialog;
		this.info = info;
	}
	
	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
		AudioPlayService.stopPlayback();
		Intent intent = new Intent(activity.getContext(), VocalPerformanceActivity.class);
		intent.putExtra("exCid", String.valueOf(info.cid));
		intent.putExtra("exAccompanyId", info.accid);
		// Only singertype 4 adds performance mode 2 and the accompaniment name; a null singertype
		// is handled like any other value.
		if (info.singertype != null && info.singertype.equals("4"))
		{
			intent.putExtra("performanceMode", 2);
			intent.putExtra("accName", info.name);
		}
		activity.getContext().startActivity(intent);
	}
}
