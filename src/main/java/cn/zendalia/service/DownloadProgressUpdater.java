/*
 * Broadcasts download progress under the fixed PROGRESS_UPDATE_ACTION without writing any record.
 */
package cn.zendalia.service;

import android.content.Intent;

import com.androidquery.util.ProgressCallback;
import com.duowan.mktv.utils.Logger;

import java.io.File;

/**
 * Unlike DownloadProgressCallback, the action is fixed and no table is updated.
 */
final class DownloadProgressUpdater extends ProgressCallback {
	final DownloadService service;

	private final File file;
	private final String url;

	DownloadProgressUpdater(DownloadService downloadService,  String url,
			File file) {
		this.service = downloadService;

		this.url = url;
		this.file = file;
	}

	@Override
	public final void callback(ProgressCallback step) {
		Logger.verbose(this, "progress="
				+ step.getProgress() + ", max=" + step.getMax());

		// Ordered broadcast carrying progress, max, url and the target file path.
		final Intent broadcast = new Intent(
				"cn.zendalia.service.DownloadService.PROGRESS_UPDATE_ACTION");
		broadcast.putExtra("progress", step.getProgress());
		broadcast.putExtra("max", step.getMax());
		broadcast.putExtra("url", url);
		broadcast.putExtra("path", file.getPath());
		service.sendOrderedBroadcast(broadcast, null);
	}
}
