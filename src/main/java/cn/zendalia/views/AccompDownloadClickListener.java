/*
 * Handles a tap on a recent-play row's accompaniment control. When the row's local accompaniment
 * info has status 4, it shows a dialog whose buttons go to CloseDialogListener and
 * VocalPerformListener, and VocalPerformListener reads accompInfo from this listener. When accid
 * is "-1", it only shows a toast. Otherwise it marks the row as downloading and asks KtvApi for
 * the lyric info, which LyricInfoCallback2 finishes.
 */
package cn.zendalia.views;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendalia.R;
import cn.zendalia.model.LatestPlay;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.ToastUtils;

final class AccompDownloadClickListener implements View.OnClickListener
{
	final LatestPlayAdapter adapter;
	private LatestPlay play;
	LocalAccompInfo accompInfo;
	
	AccompDownloadClickListener(LatestPlayAdapter latestPlayAdapter) {
		adapter = latestPlayAdapter;
		play = null;
		accompInfo = null;
	}

	@Override
	public final void onClick(View view) {
        //点击gif动画，不需要执行再次运动
		adapter.latestPlayView.animateMenu = false;
		// The row's LatestPlay is carried in the view tag; a null tag fails on the next line.
		play = (LatestPlay) view.getTag();
		// Kept in a field rather than a local, because VocalPerformListener reads it later when
		// its dialog button is tapped.
		accompInfo = play.localAccompInfo;

		if (accompInfo != null && accompInfo.status == 4) {
			final AlertDialog dialog = new AlertDialog.Builder(adapter.latestPlayView.getContext()).create();
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.ktv_alert_dialog);
			((TextView) window.findViewById(R.id.ktv_songname)).setText("<<" + play.songname + ">>");
			// Both dialog listeners get this object so they can reach the adapter and accompInfo.
			window.findViewById(R.id.close_btn).setOnClickListener(new CloseDialogListener(this, dialog));
			window.findViewById(R.id.ktv_btn).setOnClickListener(new VocalPerformListener(this, dialog));
			return;
		} else if (String.valueOf(-1).equals(play.accid)) {
			ToastUtils.showToast("该歌曲不是由微唱提供的伴奏，无法下载该歌曲伴奏", Toast.LENGTH_SHORT, null);
			return;
		}

		// A fresh info with status 2, progress 0 and max Integer.MAX_VALUE replaces the row's
		// entry, and the redraw happens before the request is sent. LyricInfoCallback2 sets it
		// back to null if no lyric id comes back.
		LocalAccompInfo downloadInfo = new LocalAccompInfo();
		downloadInfo.status = 2;
		downloadInfo.progress = 0;
		downloadInfo.max = Integer.MAX_VALUE;
		play.localAccompInfo = downloadInfo;
		adapter.notifyDataSetChanged();

		KtvApi.getLyricById(adapter.latestPlayView.getContext(), new LyricInfoCallback2(this, play), play.accid);
	}
}
