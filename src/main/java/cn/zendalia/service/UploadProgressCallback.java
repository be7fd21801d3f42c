/*
 * Reports song upload progress. Each callback from AQuery broadcasts PROGRESS_ACTION with bytes
 * sent, total bytes, path and the caller's list position, then stores the same counts in
 * SongCacheManager for that path.
 */
package cn.zendalia.service;

import android.content.Intent;

import cn.zendalia.data.SongCacheManager;

import com.androidquery.util.ProgressCallback;
import com.duowan.mktv.utils.Logger;

final class UploadProgressCallback extends ProgressCallback {

	UploadProgressCallback(UploadService service, String path, int listPosition) {
		super();
		this.service = service;
		this.path = path;
		// -1 when the start intent had no list_position extra.
		this.listPosition = listPosition;
	}

	/* (non-Javadoc)
	 * @see com.androidquery.util.ProgressCallback#callback(com.androidquery.util.ProgressCallback)
	 */
	@Override
	public final void callback(ProgressCallback pc) {
		Logger.debug(this, "startUploadSong progress = " + pc.getProgress() + "/" + pc.getMax() + " bytes path=" + path);
		Intent intent = new Intent("cn.zendalia.service.UploadService.PROGRESS_ACTION");
		intent.putExtra("progress", pc.getProgress());
		intent.putExtra("max", pc.getMax());
		intent.putExtra("path", path);
		intent.putExtra("list_position", listPosition);
		service.sendOrderedBroadcast(intent, null);
		// 持久化上传进度
		SongCacheManager.progressUpload(service.getHelper(), path, pc.getProgress(), pc.getMax());
	}

	final UploadService service;

	private final String path;

	private final int listPosition;
}
