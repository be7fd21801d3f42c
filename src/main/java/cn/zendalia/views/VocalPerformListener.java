/*
 * Performance button of the dialog from AccompDownloadClickListener. It closes the dialog, stops
 * playback, and starts VocalPerformanceActivity with the cid and accompaniment id from the
 * listener's accompInfo.
 */
package cn.zendalia.views;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.zendalia.activity.VocalPerformanceActivity;

import com.telneto.service.AudioPlayService;

final class VocalPerformListener implements View.OnClickListener
{
	final AccompDownloadClickListener listener;
	private final AlertDialog dialog;
	
	VocalPerformListener(AccompDownloadClickListener accompDownloadClickListener, AlertDialog alertDialog) {
		listener = accompDownloadClickListener;
		dialog = alertDialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		AudioPlayService.stopPlayback();
		Intent intent = new Intent(listener.adapter.latestPlayView.getContext(), VocalPerformanceActivity.class);
		// accompInfo is read from the owning listener when this button is tapped, so it reflects
		// that listener's latest click.
		intent.putExtra("exCid", String.valueOf(listener.accompInfo.cid));
		intent.putExtra("exAccompanyId", listener.accompInfo.accid);
		// Singer type "4" adds performance mode 2 and the accompaniment name; a null singertype
		// skips both.
		if (listener.accompInfo.singertype != null && listener.accompInfo.singertype.equals("4")) {
			intent.putExtra("performanceMode", 2);
			intent.putExtra("accName", listener.accompInfo.name);
		}
		listener.adapter.latestPlayView.getContext().startActivity(intent);
	}
}
