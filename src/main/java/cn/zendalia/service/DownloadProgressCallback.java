/*
 * Relays download progress under the action given at construction and stores each step in the
 * my-download table under the URL.
 */
package cn.zendalia.service;

import android.content.Intent;

import com.androidquery.util.ProgressCallback;
import com.duowan.mktv.utils.Logger;

import cn.zendalia.data.MyDownloadManager;

import java.io.File;

final class DownloadProgressCallback extends ProgressCallback {
	final DownloadService service;

	private final String url;
	private final String action;
	private final File file;

	DownloadProgressCallback(DownloadService downloadService, String action, String url,
			File file) {
		this.service = downloadService;

		this.action = action;
		this.url = url;
		this.file = file;
	}

	@Override
	public final void callback(ProgressCallback step) {
		Logger.verbose(this, "progress="
				+ step.getProgress() + ", max=" + step.getMax());

		// Each step sends an ordered broadcast with progress, max, url and the target path.
		Intent broadcast = new Intent(action);
		broadcast.putExtra("progress", step.getProgress());
		broadcast.putExtra("max", step.getMax());
		broadcast.putExtra("url", url);
		broadcast.putExtra("path", file.getPath());
		service.sendOrderedBroadcast(broadcast, null);
		
		// Here progress and max come before the url, which is the reverse of
		// SongCacheManager.progressDownload.
		MyDownloadManager.progressMyDownload(service.getHelper(),
				step.getProgress(), step.getMax(), url);
	}
}
