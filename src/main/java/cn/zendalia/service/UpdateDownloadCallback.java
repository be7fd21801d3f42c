/*
 * Handles completion of an app update download. It broadcasts DONE_UPDATE_ACTION with the file
 * path and opens the Android package installer on that file. On failure it clears all tasks for
 * status -103 and otherwise broadcasts an error.
 */
package cn.zendalia.service;

import android.content.Intent;
import android.net.Uri;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.Logger;

import java.io.File;

final class UpdateDownloadCallback extends AjaxCallback {
	final DownloadService service;

	UpdateDownloadCallback(DownloadService downloadService) {
		this.service = downloadService;
	}

	@Override
	public final void callback(String url, Object json, AjaxStatus status) {
		File file = (File) json;
		if (file != null) {
			Logger.info(this, "download "
					+ "cn.zendalia.service.DownloadService.DONE_UPDATE_ACTION" + " path="
					+ file.getPath());

			final Intent broadcast = new Intent(
					"cn.zendalia.service.DownloadService.DONE_UPDATE_ACTION");
			broadcast.putExtra("path", file.getPath());
			broadcast.putExtra("url", url);
			service.sendOrderedBroadcast(broadcast, null);

			// An installer launch failure is only logged, after the done broadcast has already
			// gone out.
			try {
				String path = file.getPath();
				if (path != null && path.length() > 0) {
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(new File(path)),
							"application/vnd.android.package-archive");
					// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
					// service context, not from an activity.
					install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					service.startActivity(install);
				} else {
					Logger.error(this, "mNewFilePath error = "
							+ path);
				}
			} catch (Exception e) {
				Logger.logException(file.getPath(), e);
			}
		} else {
			final int statusCode = status.getCode();
			// Unlike other failures, -103 returns without logging or an error broadcast.
			if (statusCode == -103) {
				service.cleanAllTasks();
				return;
			}

			Logger.error(this, "startUpdateDownload callback error = "
					+ url + ",status code=" + status.getCode() + ",error="
					+ status.getError() + ", message=" + status.getMessage());

			final Intent broadcast = new Intent(
					"cn.zendalia.service.DownloadService.ERROR_ACTION");
			broadcast.putExtra("url", url);
			service.sendOrderedBroadcast(broadcast, null);
		}
	}
}
