/*
 * Broadcast receiver for the singer opus list that passes download service progress and completion
 * broadcasts on to the list's adapter. The broadcast's action string decides the branch, and each
 * branch looks the adapter up again from the activity's list view.
 */
package cn.zendalia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.duowan.mktv.utils.Logger;

final class OpusDownloadReceiver extends BroadcastReceiver {

	final SingerOpusListActivity activity;

	OpusDownloadReceiver(final SingerOpusListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		// The "url" extra is read for both actions: progress only logs it, while completion uses
		// it as the key.
		final String url = intent.getStringExtra("url");
		if ("cn.zendalia.service.DownloadService.PROGRESS_ACTION".equals(action)) {
			final String songUrl = intent.getStringExtra("songurl");
			// Progress and max default to -1 when the broadcast lacks them, and the adapter
			// receives those values unchanged.
			final int progress = intent.getIntExtra("progress", -1);
			final int max = intent.getIntExtra("max", -1);
			Logger.verbose(this, "download acc progress " + url + ", songurl="
					+ songUrl + ", progress=" + progress + ", max=" + max
					+ ", url=" + url);
			final SingerOpusPagedAdapter adapter = (SingerOpusPagedAdapter) this.activity.listView
					.getAdapter();
			// The list view may have no adapter yet, in which case the update is dropped.
			if (adapter != null) {
				adapter.updateProgress(songUrl, progress, max);
			}
		} else if ("cn.zendalia.service.DownloadService.DONE_ACTION".equals(action)) {
			final SingerOpusPagedAdapter adapter = (SingerOpusPagedAdapter) this.activity.listView
					.getAdapter();
			if (adapter != null) {
				// Completion is keyed by "url", not by the "songurl" extra that progress updates
				// use.
				adapter.onDownloadComplete(url);
			}
		}
	}
}
