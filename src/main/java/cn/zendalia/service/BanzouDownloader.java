/*
 * Downloads one accompaniment track with its origin, lyric and operas companion files. Each stage
 * is recorded in the song cache, latest-play and my-download stores, and progress, completion,
 * error or cancellation is broadcast. startBanzouDownload queues every transfer through AQuery and
 * keeps each callback so that cancel can abort it. BanzouSongCallback sets songDone and calls
 * notifyDownloadDone, which finishes only when every required flag is true. With singertype "4"
 * only the accompaniment is fetched, and after cancel every completion or error just re-marks the
 * record cancelled.
 */
package cn.zendalia.service;

import android.content.Intent;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.Logger;

import cn.zendalia.R;
import cn.zendalia.data.LatestPlayManager;
import cn.zendalia.data.MyDownloadManager;
import cn.zendalia.data.SongCacheManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class BanzouDownloader {
	private String singerType = null;
	final DownloadService service;

	/**
	 * Song URL from the intent. It is the key for the latest-play and my-download records and is
	 * echoed in progress broadcasts.
	 */
	String songUrl = null;
	/**
	 * Completion flags for the four files, checked together in notifyDownloadDone.
	 */
	boolean originDone = false;
	boolean lyricDone = false;
	boolean songDone = false;
	boolean operasDone = false;
	/** 用户取消后为true: 传输已中止, 回调只保持取消状态 */
	boolean cancelled = false;
	private String accompUrl;
	/**
	 * Every callback handed to AQuery, kept so that cancel can abort each one.
	 */
	private final List<AjaxCallback> transfers = new ArrayList<AjaxCallback>();
	
	BanzouDownloader(DownloadService downloadService) {
		this.service = downloadService;
		
		originDone = false;
		lyricDone = false;
		songDone = false;
		operasDone = false;
	}

	public final void startBanzouDownload(Intent intent, String progressAction, String action) {
		final String url = intent.getStringExtra("url");
		final File backgroundFile = DownloadService.getTargetFile(url, KtvApi.getDownloadDir());
		// With no target file for the accompaniment, nothing is downloaded or recorded; only
		// ERROR_ACTION is broadcast with the URL.
		if (backgroundFile == null) {
			Logger.error(this, "startDownloadBanzouAction error = "
					+ url);
			final Intent broadcast = new Intent(
					"cn.zendalia.service.DownloadService.ERROR_ACTION");
			broadcast.putExtra("url", url);
			service.sendOrderedBroadcast(broadcast, null);
		} else {
			Logger.verbose(this, "startDownloadBanzouAction = "
					+ url);
			accompUrl = url;

			String mSongName = intent.getStringExtra("name");
			// A missing name is stored as an empty string rather than null.
			if (mSongName == null) {
				mSongName = "";
			}
			final String accountId = intent
					.getStringExtra("accid");
			final String singerId = intent
					.getStringExtra("singerid");
			final String singerName = intent
					.getStringExtra("singername");
			this.singerType = intent.getStringExtra("singertype");
			final String originUrl = intent
					.getStringExtra("originurl");
			final File originFile = DownloadService.getTargetFile(originUrl, KtvApi.getDownloadDir());
			final String lyricUrl = intent
					.getStringExtra("lyricurl");
			final File lyricFile = DownloadService.getTargetFile(lyricUrl, KtvApi.getDownloadDir());
			final String operasURL = intent
					.getStringExtra("operasurl");
			final File operasFile = DownloadService.getTargetFile(operasURL, KtvApi.getDownloadDir());
			this.songUrl = intent
					.getStringExtra("songurl");
			// The list position defaults to -1 and is echoed back in every progress broadcast.
			final int mPosition = intent.getIntExtra(
					"LIST_POSITION", -1);
			
			Logger.info(this, "startDownloadBanzouAction download url="
					+ url + ",originUrl=" + originUrl + ",lyricUrl="
					+ lyricUrl + ",operasUrl=" + operasURL);

			// 插入开始下载伴奏的记录
			SongCacheManager.startDownloadSong(service.getHelper(), mSongName,
					url, accountId, singerId, singerName, originUrl,
					lyricUrl, operasURL, singerType);
			
			LatestPlayManager.markAccompDownloadStarted(
					service.getHelper(), songUrl, url);
			MyDownloadManager.downloadAccompStarted(
					service.getHelper(), songUrl, url);
			
			final AQuery aq = new AQuery(service.getBaseContext());
			// One progress callback is shared by the accompaniment and origin downloads, so both
			// report under the accompaniment URL and file.
			final BanzouProgressCallback documentProgressCallback = new BanzouProgressCallback(this, progressAction,
					url, backgroundFile, mPosition);
			aq.progress(documentProgressCallback).download(url,
					backgroundFile, transfer(new BanzouSongCallback(this, action, url,
							originFile, lyricFile, operasFile)));
			// For singer type 4 no companion download starts, and notifyDownloadDone then needs
			// only songDone.
			if (!isSingerTypeFour()) {
				aq.progress(documentProgressCallback).download(originUrl,
						originFile, transfer(new FirstFileCallback(this, action, url, backgroundFile, 
								lyricFile, operasFile)));
				aq.download(lyricUrl, lyricFile, transfer(new SecondFileCallback(this, 
						action, url, backgroundFile, originFile, operasFile)));
				aq.download(operasURL, operasFile, transfer(new ThirdFileCallback(this, 
						action, url, backgroundFile, originFile, lyricFile)));
			}
		}
	}

	private AjaxCallback transfer(AjaxCallback callback) {
		transfers.add(callback);
		return callback;
	}

	/**
	 * 取消下载: 中止还在进行的传输
	 */
	final void cancel() {
		// The flag is set before aborting, so any callback that runs afterwards takes the
		// cancelled path.
		cancelled = true;
		for (AjaxCallback transfer : transfers) {
			transfer.abort();
		}
	}

	/**
	 * 已取消的下载, 每个传输结束时: 记录保持取消状态(之前的进度回调可能又改写了它), 并广播取消
	 */
	private void keepCancelled() {
		SongCacheManager.cancelDownload(service.getHelper(), accompUrl);
		final Intent broadcast = new Intent(DownloadService.CANCEL_ACTION);
		broadcast.putExtra("url", accompUrl);
		service.sendOrderedBroadcast(broadcast, null);
	}

	/**
	 * 伴奏下载完成，且其余文件也已完成(或无需下载)时写入记录并广播
	 */
	final void notifyDownloadDone(String action, String url, File songFile,
			File originFile, File lyricFile, File operasFile) {
		if (cancelled) {
			keepCancelled();
			return;
		}
		// Trace with type not 4: songDone, originDone and operasDone true but lyricDone false
		// gives false, and nothing happens. With type 4 the same flags give true. The file that
		// finishes last triggers the report.
		if (songDone && (originDone && lyricDone && operasDone || isSingerTypeFour())) {
			Logger.info(this,
					"startDownloadBanzouAction DONE_ACTION path=" + songFile.getPath()
							+ ",originpath=" + originFile
							+ ",lyricpath=" + lyricFile
							+ ",operasFile=" + operasFile);

			final Intent broadcast = new Intent(action);
			broadcast.putExtra("path", songFile.getPath());
			broadcast.putExtra("url", url);

			// A companion path is passed as null when no target file was made for it.
			SongCacheManager.completeDownload(service.getHelper(), url,
					songFile.getPath(),
					originFile != null ? originFile.getPath() : null,
					lyricFile != null ? lyricFile.getPath() : null,
					operasFile != null ? operasFile.getPath() : null);
			service.sendOrderedBroadcast(broadcast, null);
			// Removes this downloader from the service map under the accompaniment URL.
			service.banzouDownloads.remove(url);
		}
	}
	
	final boolean isSingerTypeFour() {
		return "4".equals(singerType);
	}

	/**
	 * 下载出错时写入记录并广播
	 */
	final void notifyDownloadError(String url, AjaxStatus status) {
		if (cancelled) {
			keepCancelled();
			return;
		}
		Logger.error(this,
				"startDownloadBanzouAction callback error = "
						+ url + ",status code="
						+ status.getCode() + ",error="
						+ status.getError() + ", message="
						+ status.getMessage());

		final Intent broadcast = new Intent(
				"cn.zendalia.service.DownloadService.ERROR_ACTION");
		broadcast.putExtra("url", url);

		SongCacheManager.errorDownload(service.getHelper(), url);
		LatestPlayManager.markAccompDownloadError(service.getHelper(),
				songUrl, url);
		MyDownloadManager.downloadAccompError(service.getHelper(),
				songUrl);

		service.sendOrderedBroadcast(broadcast, null);

		// Status -103 clears every service task and shows no toast; any other code shows the
		// download error toast.
		switch (status.getCode()) {
		case -103: {
			service.cleanAllTasks();
			break;
		}
		default: {
			Toast.makeText(service.getApplicationContext(),
					R.string.str_download_error, Toast.LENGTH_LONG).show();
			break;
		}
		}
	}
}
