/*
 * Finishes a single-file download. On success it broadcasts the action it was built with, carrying
 * path and url, and updates the latest-play and my-download records that match that action. On
 * failure it either clears all service tasks or broadcasts an error and updates the records.
 */
package cn.zendalia.service;

import android.content.Intent;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.Logger;

import cn.zendalia.data.LatestPlayManager;
import cn.zendalia.data.MyDownloadManager;

import java.io.File;

final class DownloadCompleteCallback extends AjaxCallback {
	final DownloadService service;

	private final String action;
	/**
	 * When true, a success also marks the URL as downloaded in the latest-play list.
	 */
	private final boolean addToList;

	DownloadCompleteCallback(DownloadService downloadService, String action, boolean addToList) {
		this.service = downloadService;
		this.action = action;
		this.addToList = addToList;
	}

	@Override
	public final void callback(String url, Object json, AjaxStatus status) {
		final File file = (File) json;
		if (file != null) {
			Logger.info(this, "download " + action + " path=" + file.getPath());
			final Intent broadcast = new Intent(action);
			broadcast.putExtra("path", file.getPath());
			broadcast.putExtra("url", url);
			service.sendOrderedBroadcast(broadcast, null);

			// Action names are compared ignoring case. Any other action gets only the broadcast
			// and the optional addToList update.
			if ("cn.zendalia.service.DownloadService.DONE_USER_SONG_ACTION"
					.equalsIgnoreCase(action)) {
				LatestPlayManager.markLatestPlayDownloaded(
						service.getHelper(), file.getPath(), url);
				MyDownloadManager.downloadedMyDownload(service.getHelper(),
						file.getPath(), url);
			} else if ("cn.zendalia.service.DownloadService.DONE_LYRIC_SONG_ACTION"
					.equalsIgnoreCase(action)) {
				// Lyric downloads update both stores through their ByLyricUrl variants, with the
				// same path and url.
				LatestPlayManager.markDownloadedByLyricUrl(
						service.getHelper(), file.getPath(), url);
				MyDownloadManager.downloadedMyDownloadByLyricUrl(
						service.getHelper(), file.getPath(), url);
			}

			if (addToList) {
				LatestPlayManager.markMyDownloaded(service.getHelper(), url);
			}
		} else {
			Logger.error(this, "startUserSongAction callback error = "
					+ url + ",status code=" + status.getCode() + ",error="
					+ status.getError() + ", message=" + status.getMessage());

			final int statusCode = status.getCode();
			// Status -103 clears every task, with no error broadcast and no record change.
			if (statusCode == -103) {
				service.cleanAllTasks();
			} else {
				final Intent broadcast = new Intent(
						"cn.zendalia.service.DownloadService.ERROR_ACTION");
				broadcast.putExtra("url", url);
				service.sendOrderedBroadcast(broadcast, null);
				
				// 更新DB中下载进度为出错
				MyDownloadManager.errorMyDownload(service.getHelper(), url);
				
				// The failed URL is removed from latest-play, while my-download keeps it with an
				// error mark.
				LatestPlayManager.deleteLatestPlay(service.getHelper(), url);	
			}
		}
	}
}
