/*
 * Handles completion of the accompaniment transfer. A file result marks songDone and asks the
 * downloader to finish; a null result goes to the error path.
 */
package cn.zendalia.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.File;

final class BanzouSongCallback extends AjaxCallback {
	final BanzouDownloader downloader;

	private final String url;
	private final String action;
	private final File originFile;
	private final File lyricFile;
	private final File operasFile;

	BanzouSongCallback(BanzouDownloader banzouDownloader, String action, String url,
			File originFile, File lyricFile, File operasFile) {
		this.downloader = banzouDownloader;
		this.action = action;
		this.url = url;
		this.originFile = originFile;
		this.lyricFile = lyricFile;
		this.operasFile = operasFile;
	}

	@Override
	public final void callback(String url, Object json, AjaxStatus status) {
		// AQuery passes the downloaded File as the result object, and it is null when no file was
		// produced.
		final File file = (File) json;
		if (file != null) {
			this.downloader.songDone = true;
			this.downloader.notifyDownloadDone(action, this.url, file,
					originFile, lyricFile, operasFile);
		} else {
			// The error path passes the callback's url argument, while the success path uses the
			// stored url.
			this.downloader.notifyDownloadError(url, status);
		}
	}
}
