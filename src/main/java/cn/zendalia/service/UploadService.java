/*
 * Starts uploads requested by intents. Each intent needs a non-empty path extra, and its action
 * extra chooses a photo, song or log upload, or a song cancel. Uploads are AQuery multipart
 * requests, and every cookie from CookieHolder is copied onto the callback. UploadPhotoCallback,
 * SongUploadCallback and LogUploadCallback handle the outcomes and report through ordered
 * broadcasts. songUploads links a song path to its in-flight callback so CANCEL_ACTION can mark it
 * cancelled and abort it. Logs are zipped into a temp file first, which LogUploadCallback deletes.
 */
package cn.zendalia.service;

import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;

import cn.zendalia.KtvApp;
import cn.zendalia.data.LoginManager;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.data.SongCacheManager;
import cn.zendalia.data.UpdateTask;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.util.ProgressCallback;
import com.duowan.mktv.net.CookieHolder;
import com.duowan.mktv.utils.Logger;
import com.j256.ormlite.android.apptools.OrmLiteBaseService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.http.cookie.Cookie;
import org.json.JSONObject;

public class UploadService extends OrmLiteBaseService<OrmHelper> {

	/**
	 * Builds the external storage root plus telneto/download; the directory is not created here.
	 */
	public static String getDownloadPath() {
		String storagePath = Environment.getExternalStorageDirectory().getPath();

		return storagePath + "/telneto/download";
	}
	/**
	 * While this is false, its default, onStartCommand returns START_NOT_STICKY, so a killed
	 * service is not recreated with its last intent.
	 */
	protected boolean restartOnKill;
	/** 正在上传的歌曲, by path, so that a cancel can stop them */
	final Map<String, SongUploadCallback> songUploads = new HashMap<String, SongUploadCallback>();

	@Override
	public void onCreate() {
		Logger.info(this, "UploadService onCreate");
		super.onCreate();
	}

	/**
	 * The path extra gates every action, including cancel, where it names the upload to stop; an
	 * intent without it does nothing. Action names are compared ignoring case.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		String pathTest = intent.getStringExtra("path");
		if (pathTest != null && pathTest.length() > 0) {
			final String action = intent.getStringExtra("action");
			if ("cn.zendalia.service.UploadService.START_UPLOAD_PHOTO_ACTION".equalsIgnoreCase(action)) {
				String url = intent.getStringExtra("url");
				String path = intent.getStringExtra("path");
				File file = new File(path);
				// A directory or missing file is only logged, so the caller gets no broadcast.
				if(file.isFile() && file.exists()) {
					Logger.debug(this, "startUploadPhoto url=" + url + ", path=" + path + ", fileLength=" + file.length());
					Map<String, File> params = new HashMap<String, File>();
					params.put("photoFile", file);
					ProgressCallback progressCallback = new UploadProgressCallback2(this, path);
					progressCallback.setProgressSize(64*1024);
					AjaxCallback<JSONObject> callback = new UploadPhotoCallback(this, "cn.zendalia.service.UploadService.DONE_UPLOAD_PHOTO_ACTION", path, url);
					// Each cookie in the shared CookieHolder store is attached to the request by
					// name and value; songs and logs use the same loop.
					List<Cookie> cookies = CookieHolder.getCookieStore().getCookies();
					for(Cookie cookie : cookies) {
						String cookieName = cookie.getName();
						String cookieValue = cookie.getValue();
						callback.cookie(cookieName, cookieValue);
					}
					AQuery aq = new AQuery(getBaseContext());
					aq.progress(progressCallback).ajax(url, params, JSONObject.class, callback);
				} else {
					Logger.error(this, "file not exists path = " + path);
				}
			} else if ("cn.zendalia.service.UploadService.START_ACTION".equalsIgnoreCase(action)) {
				// Song uploads report success with DONE_ACTION.
				uploadSong(intent, "cn.zendalia.service.UploadService.DONE_ACTION");
			} else if ("cn.zendalia.service.UploadService.CANCEL_ACTION".equalsIgnoreCase(action)) {
				// 取消上传: the record goes back to not uploaded and the transfer still running stops
				SongCacheManager.cancelUpload(getHelper(), pathTest);
				// The entry is removed first, so the callback's own remove later finds nothing.
				// cancelled is set before abort, so if AQuery still calls the callback it takes
				// the cancel branch.
				SongUploadCallback upload = songUploads.remove(pathTest);
				// null when no upload for this path is in the map, for example when it has already
				// finished.
				if (upload != null) {
					upload.cancelled = true;
					upload.abort();
				}
			} else if ("cn.zendalia.service.UploadService.START_UPLOAD_LOG_ACTION".equalsIgnoreCase(action)) {
				uploadLog(intent);
			}
		}
	}

	/**
	 * Sends the file with the metadata extras as multipart fields; an absent extra is left out
	 * rather than sent empty. The callback goes into songUploads before the request starts, so a
	 * cancel that arrives at once can find it.
	 */
	private void uploadSong(Intent intent, String action) {
		String url = intent.getStringExtra("url");
		String path = intent.getStringExtra("path");
		String name = intent.getStringExtra("name");
		String score = intent.getStringExtra("score");
		String accompanyId = intent.getStringExtra("accid");
		String content = intent.getStringExtra("content");
		// -1 when absent; passed on to the progress broadcasts.
		int listPosition = intent.getIntExtra("list_position", -1);
		File file = new File(path);
		if(file.isFile() && file.exists()) {
			Logger.debug(this, "startUploadSong url=" + url + ", path=" + path + ", fileLength=" + file.length());
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("song_file", file);
			if (name != null) {
				params.put("song_name", name);
			}
			if (score != null) {
				params.put("score", score);
			}
			if (accompanyId != null) {
				params.put("accompany_id", accompanyId);
			}
			if (content != null) {
				params.put("content", content);
			}
			ProgressCallback progressCallback = new UploadProgressCallback(this, path, listPosition);
			progressCallback.setProgressSize(64*1024);
			SongUploadCallback callback = new SongUploadCallback(this, path, action);
			// A second upload of the same path replaces this entry, so only the newer upload can
			// be cancelled.
			songUploads.put(path, callback);
			List<Cookie> cookies = CookieHolder.getCookieStore().getCookies();
			for(Cookie cookie : cookies) {
				String cookieName = cookie.getName();
				String cookieValue = cookie.getValue();
				callback.cookie(cookieName, cookieValue);
			}
			AQuery aq = new AQuery(getBaseContext());
			aq.progress(progressCallback).ajax(url, params, JSONObject.class, callback);
		} else {
			Logger.error(this, "file not exists path = " + path);
		}
	}

	/**
	 * Zips the log at path and posts it to the fixed log upload URL with the device model, OS
	 * release, client version and uid. is_feedback is "1" for feedback, "2" for an uncaught-crash
	 * log and "0" otherwise; when both flags are set, feedback wins.
	 */
	private void uploadLog(Intent intent) {
		String path = intent.getStringExtra("path");
		String detail = intent.getStringExtra("detail");
		// version holds the device model, sent as mobile_type.
		String version = Build.MODEL;
		String os = Build.VERSION.RELEASE;
		boolean isFeedback = intent.getBooleanExtra("is_feedback", false);
		boolean isUncaugh = intent.getBooleanExtra("is_uncaugh", false);
		File fileTest = new File(path);

		if(fileTest.isFile() && fileTest.exists()) {
			File file = zipFile(path, fileTest);

			// zipFile returns null only when the temp file could not be created; an IO error after
			// that still returns the file.
			if (file != null) {
				Logger.debug(this, "startUploadLog url=http://upload.example/ktv/uploadLog.action, path=" + path + ", fileLength=" + fileTest.length());
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("photoFile", file);
				params.put("client_os_type", "1");
				if (version != null) {
					params.put("mobile_type", version);
				}

				if (os != null) {
					params.put("os_version", os);
				}

				if (detail != null) {
					params.put("detail", detail);
				}

				if (UpdateTask.getVersionName(getApplicationContext()) != null) {
					params.put("client_version", KtvApi.getVerName(getBaseContext()));
				}

				// uid is left out when getLoginUid returns null.
				if (LoginManager.getLoginUid() != null) {
					params.put("uid", LoginManager.getLoginUid());
				}

				if (isFeedback) {
					params.put("is_feedback", "1");
				} else if (isUncaugh) {
					params.put("is_feedback", "2");
				} else {
					params.put("is_feedback", "0");
				}

				AjaxCallback<JSONObject> callback = new LogUploadCallback(this, file, path);
				List<Cookie> cookies = CookieHolder.getCookieStore().getCookies();
				for(Cookie cookie : cookies) {
					String cookieName = cookie.getName();
					String cookieValue = cookie.getValue();
					callback.cookie(cookieName, cookieValue);
				}
				AQuery aq = new AQuery(getBaseContext());
				aq.ajax("http://upload.example/ktv/uploadLog.action", params, JSONObject.class, callback);
			} else {
				Logger.error(this, "making temp file error");
			}
		} else {
			Logger.error(this, "file not exists path = " + path);
		}
	}

	/**
	 * Writes the file as a single entry, named after the file, into a new temp zip. The directory
	 * comes from KtvApp.getLogPath() cut at the position of the last '/' in path, so it matches
	 * path's directory only when path starts with the log path up to that slash.
	 */
	private File zipFile(String path, File file) {
		FileInputStream out = null;
		BufferedInputStream in = null;
		ZipOutputStream outstream = null;
		BufferedOutputStream buffout = null;
		FileOutputStream stream = null;

		File fileZip = null;
		try {
			fileZip=File.createTempFile("logTempUpload", ".zip", new File(KtvApp.getLogPath().substring(0, path.lastIndexOf("/"))));
			out = new FileInputStream(file);
			in = new BufferedInputStream(out);
			// Copies in 1024-byte chunks until read returns -1.
			byte[] buffer= new byte[1024];
			int count = 0;
			stream=new FileOutputStream(fileZip);
			buffout = new BufferedOutputStream(stream);
			outstream = new ZipOutputStream(buffout);
			outstream.putNextEntry(new ZipEntry(file.getName()));
			while((count=in.read(buffer))!=-1){
				outstream.write(buffer,0,count);
				outstream.flush();
			}
			in.close();
			// Closing the zip stream finishes the entry and the archive and closes the buffered
			// and file streams under it.
			outstream.close();
		} catch (IOException e) {
			Logger.logException(this, e);
		}

		return fileZip;
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		onStart(intent, startId);
		return restartOnKill ? START_REDELIVER_INTENT : START_NOT_STICKY;
	}


	/**
	 * Returning null means clients cannot bind; the service is used only through start intents.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
