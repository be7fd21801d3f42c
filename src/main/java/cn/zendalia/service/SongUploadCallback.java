/*
 * Completes one song upload started by UploadService.uploadSong. Whatever the reply, it first
 * drops itself from service.songUploads by path. A cancelled upload then reports CANCEL_ACTION.
 * Otherwise, a result of 0 broadcasts the action chosen by the caller and records completion in
 * SongCacheManager with the song id and login uid. Any other outcome shows a toast unless the code
 * means the login is invalid, broadcasts ERROR_ACTION, and returns the record to not uploaded.
 */
package cn.zendalia.service;

import android.content.Intent;
import android.widget.Toast;

import cn.zendalia.data.LoginManager;
import cn.zendalia.data.SongCacheManager;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.Logger;

import org.json.JSONObject;

final class SongUploadCallback extends AjaxCallback<JSONObject> {

	SongUploadCallback(UploadService service, String path, String action) {
		super();
		this.service = service;
		this.path = path;
		this.action = action;
	}

	/* (non-Javadoc)
	 * @see com.androidquery.callback.AbstractAjaxCallback#callback(java.lang.String, java.lang.Object, com.androidquery.callback.AjaxStatus)
	 */
	@Override
	public final void callback(String url, JSONObject json, AjaxStatus status) {
		super.callback(url, json, status);
		// After a user cancel the service has already removed this entry, so the remove does
		// nothing; otherwise it leaves only uploads still in flight in the map.
		service.songUploads.remove(path);
		// A cancelled upload ends here, whatever the transfer did: the record stays not uploaded
		// (a progress report may have marked it again) and the cancel is told instead of an error.
		if (cancelled) {
			SongCacheManager.cancelUpload(service.getHelper(), path);
			Intent intent = new Intent("cn.zendalia.service.UploadService.CANCEL_ACTION");
			intent.putExtra("path", path);
			service.sendOrderedBroadcast(intent, null);
			return;
		}
		// ERROR_ACTION carries -1 when no JSON reply came back.
		int result = -1;
		if (json != null) {
			// optInt gives 0 for a missing "result" key, so such a reply takes the success path.
			result = json.optInt("result");
			if (result == 0) {
				Logger.info(this, "startUploadSong done=" + json + ", path=" + path);
				Intent intent = new Intent(action);
				intent.putExtra("path", path);
				intent.putExtra("response_json", json.toString());
				service.sendOrderedBroadcast(intent, null);
				String songId = null;
				if(json != null) {
					JSONObject jo = json.optJSONObject("data");
					if(jo != null) {
						// optString gives "" when data has no song_id, so songId stays null only
						// when data itself is absent.
						songId = jo.optString("song_id");
					}
				}
				// The success broadcast goes out before the cache record is marked complete.
				SongCacheManager.completeUpload(service.getHelper(), path, songId, LoginManager.getLoginUid());
				
				return;
			} else if (!KtvApi.handleLoginInvalid(service.getHelper(), result)) {
				// 非登录失效错误，给出提示
				Toast.makeText(service.getBaseContext(), "上传失败，服务器返回错误：" + result, Toast.LENGTH_LONG).show();
			}
		}
		// Reached for a null reply and for any non-zero result.
		Logger.error(this, "startUploadSong callback error = " + url + ", json=" + json + ",status code=" + status.getCode() + ",error=" + status.getError() + ", message=" + status.getMessage());
		Intent intent = new Intent("cn.zendalia.service.UploadService.ERROR_ACTION");
		intent.putExtra("path", path);
		intent.putExtra("result", result);
		intent.putExtra("error", status.getError());
		if (json != null) {
			intent.putExtra("response_json", json.toString());
		}
		service.sendOrderedBroadcast(intent, null);
		// A failed upload gets the same not-uploaded state as a user cancel.
		SongCacheManager.cancelUpload(service.getHelper(), path);
	}

	final UploadService service;

	/** Set by the service when the user cancels this upload. */
	boolean cancelled = false;

	/**
	 * Key into songUploads and into the SongCacheManager record.
	 */
	private final String path;

	/**
	 * Action broadcast on success; uploadSong passes DONE_ACTION.
	 */
	private final String action;
}
