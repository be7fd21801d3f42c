/*
 * Relays accompaniment download progress as ordered broadcasts and stores each step in the song
 * cache under the accompaniment URL.
 */
package cn.zendalia.service;

import android.content.Intent;

import com.androidquery.util.IncreaseProgressCallback;
import com.androidquery.util.ProgressCallback;
import com.duowan.mktv.utils.Logger;

import cn.zendalia.data.SongCacheManager;

import java.io.File;

/**
 * One instance is shared by the accompaniment and origin transfers, so both report with the
 * accompaniment url and file.
 */
final class BanzouProgressCallback extends IncreaseProgressCallback {
	final BanzouDownloader downloader;

	private final String url;
	private final String action;
	private final File file;
	private final int listPosition;

	BanzouProgressCallback(BanzouDownloader banzouDownloader, String action, String url,
			File file, int pos) {
		this.downloader = banzouDownloader;

		this.action = action;
		this.url = url;
		this.file = file;
		this.listPosition = pos;
	}

	@Override
	public final void callback(ProgressCallback step) {
		Logger.verbose(this, "startDownloadBanzouAction progress="
				+ step.getProgress() + ", max=" + step.getMax());

		final Intent broadcast = new Intent(action);
		broadcast.putExtra("progress", step.getProgress());
		broadcast.putExtra("max", step.getMax());
		broadcast.putExtra("url", url);
		broadcast.putExtra("path", file.getPath());
		// songurl is read from the downloader on each call, while LIST_POSITION repeats the value
		// given at start, or -1 if none was given.
		broadcast.putExtra("songurl", downloader.songUrl);
		broadcast.putExtra("LIST_POSITION", listPosition);
		downloader.service.sendOrderedBroadcast(broadcast, null);
		
		// Both transfers write to the same cache record, each step overwriting the last.
		SongCacheManager.progressDownload(downloader.service.getHelper(),
				url, step.getProgress(), step.getMax());
	}
}
