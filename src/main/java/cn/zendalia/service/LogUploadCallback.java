/*
 * Finishes a log upload. The zip file is deleted whatever the outcome. A reply whose result is 0
 * is then broadcast as DONE_UPLOAD_LOG_ACTION with the original log path and the reply; any other
 * outcome is only logged.
 */
package cn.zendalia.service;

import android.content.Intent;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.Logger;

import java.io.File;

import org.json.JSONObject;

final class LogUploadCallback extends AjaxCallback<JSONObject> {

	LogUploadCallback(UploadService service, File file, String path) {
		super();
		this.service = service;
		this.file = file;
		this.path = path;
	}

	/* (non-Javadoc)
	 * @see com.androidquery.callback.AbstractAjaxCallback#callback(java.lang.String, java.lang.Object, com.androidquery.callback.AjaxStatus)
	 */

	@Override
	public final void callback(String url, JSONObject json, AjaxStatus status) {
		super.callback(url, json, status);
		// file is the temporary zip made by UploadService.zipFile, not the log at path, so the log
		// itself is kept.
		file.delete();
		// The -1 default means a reply without a "result" key is treated as a failure, unlike
		// BaseUploadCallback.
		if (json != null && json.optInt("result", -1) == 0) {
			Logger.info(this, "startUploadLog done=" + json + ", path=" + path);
			Intent intent = new Intent("cn.zendalia.service.UploadService.DONE_UPLOAD_LOG_ACTION");
			intent.putExtra("path", path);
			intent.putExtra("response_json", json.toString());
			service.sendOrderedBroadcast(intent, null);
		} else {
			Logger.error(this, "startUploadLog callback error = " + url + ", json=" + json + ",status code=" + status.getCode() + ",error=" + status.getError() + ", message=" + status.getMessage());
		}
	}

	final UploadService service;

	private final String path;

	private final File file;
}
