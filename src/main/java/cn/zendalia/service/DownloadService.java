/*
 * Runs downloads requested by start intents. The "url" and "action" extras choose between
 * user-song and lyric downloads, accompaniment downloads handled by BanzouDownloader,
 * cancellation, and app-update downloads. User-song and lyric requests go through
 * startDownloadAction, which reuses a file already in the product directory when it can and
 * otherwise starts an AQuery download whose callbacks broadcast the given actions. Accompaniment
 * downloaders are kept in banzouDownloads by url so a cancel intent can reach them. When no file
 * name can be formed, an ordered ERROR_ACTION broadcast carries the url.
 */
package cn.zendalia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.zendalia.data.LatestPlayManager;
import cn.zendalia.data.MyDownloadManager;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.data.SongCacheManager;
import cn.zendalia.model.MyDownload;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.util.ProgressCallback;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ToastUtils;
import com.j256.ormlite.android.apptools.OrmLiteBaseService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadService extends OrmLiteBaseService<OrmHelper> {
    public static final String PROGRESS_ACTION = "cn.zendalia.service.DownloadService.PROGRESS_ACTION";
    public static final String DONE_ACTION = "cn.zendalia.service.DownloadService.DONE_ACTION";
    public static final String CANCEL_ACTION = "cn.zendalia.service.DownloadService.CANCEL_ACTION";
    public static final String ERROR_ACTION = "cn.zendalia.service.DownloadService.ERROR_ACTION";
    /**
     * Not assigned in this class, so it starts false and onStartCommand returns START_NOT_STICKY
     * until it is set.
     */
    protected boolean sticky;
    /**
     * Holds the progress callback of the most recently started AQuery download; each new download
     * replaces it.
     */
    private ProgressCallback progressCallback;
    /** 正在下载的伴奏(以url为键), 取消时中止它的传输 */
    final Map<String, BanzouDownloader> banzouDownloads = new HashMap<String, BanzouDownloader>();

    @Override
    public void onCreate() {
        Logger.verbose(this, "DownloadService onCreate");
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // When sticky, the system restarts the service and redelivers the last intent after the
        // process is killed; otherwise the service is not restarted.
        return sticky ? Service.START_REDELIVER_INTENT
                : Service.START_NOT_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        String url = intent
                .getStringExtra("url");
        // A missing or empty url ends the call with a warning, before the sd-card check and before
        // any action is read.
        if (url != null && url.length() > 0) {
            // 如果没有sdcard直接返回
            if (!KtvApi.hasSdcard()) {
                ToastUtils.showNoSdCardToast(getBaseContext());
                return;
            }
            String action = intent
                    .getStringExtra("action");

            // Action names are compared ignoring case, and an action that matches none of them
            // does nothing.
            if ("cn.zendalia.service.DownloadService.START_USER_SONG_ACTION"
                    .equalsIgnoreCase(action)) {
                startDownloadAction(intent,
                        "cn.zendalia.service.DownloadService.PROGRESS_USER_SONG_ACTION",
                        "cn.zendalia.service.DownloadService.DONE_USER_SONG_ACTION");
            } else if ("cn.zendalia.service.DownloadService.START_LYRIC_SONG_ACTION"
                    .equalsIgnoreCase(action)) {
                startDownloadAction(intent,
                        "cn.zendalia.service.DownloadService.PROGRESS_LYRIC_SONG_ACTION",
                        "cn.zendalia.service.DownloadService.DONE_LYRIC_SONG_ACTION");
            } else if ("cn.zendalia.service.DownloadService.START_ACTION".equalsIgnoreCase(action)) {
                BanzouDownloader downloader = new BanzouDownloader(this);
                // A second start for the same url replaces the earlier map entry, so a later
                // cancel reaches only the newest downloader.
                banzouDownloads.put(url, downloader);
                downloader.startBanzouDownload(intent,
                        "cn.zendalia.service.DownloadService.PROGRESS_ACTION",
                        "cn.zendalia.service.DownloadService.DONE_ACTION");
            } else if ("cn.zendalia.service.DownloadService.CANCEL_ACTION".equalsIgnoreCase(action)) {
                String cancelUrl = intent
                        .getStringExtra("url");
                // Cancelling clears the song cache record and, if an accompaniment download for
                // that url is tracked, removes and cancels it; an untracked url only touches the
                // cache.
                SongCacheManager.cancelDownload(getHelper(), cancelUrl);
                BanzouDownloader downloader = banzouDownloads.remove(cancelUrl);
                if (downloader != null) {
                    downloader.cancel();
                }
            } else if ("cn.zendalia.service.DownloadService.START_UPDATE_ACTION"
                    .equalsIgnoreCase(action)) {
                String updateUrl = intent
                        .getStringExtra("url");
                updateUrl = KtvApi.addStaticHostIfNotExist(updateUrl);
                Logger.verbose(this, "startUpdateDownload = " + updateUrl);
                String fileName = ((updateUrl != null && updateUrl.length() > 0) ? updateUrl
                        .substring(updateUrl.lastIndexOf("/")) : null);

                // fileName is null only when the url is null or empty.
                if (fileName == null) {
                    Logger.error(this, "startUpdateDownload error = "
                            + updateUrl);
                    Intent errorIntent = new Intent(
                            "cn.zendalia.service.DownloadService.ERROR_ACTION");
                    errorIntent.putExtra("url",
                            updateUrl);

                    sendOrderedBroadcast(errorIntent, null);
                    return;
                }

                File targetFile = new File(KtvApi.getUpdateDir(), fileName);
                AQuery aq = new AQuery(getBaseContext());
                progressCallback = new DownloadProgressUpdater(this, updateUrl,
                        targetFile);
                aq.progress(progressCallback).download(updateUrl, targetFile,
                        new UpdateDownloadCallback(this));
            }
        } else {
            Logger.warn(this, "Illegal parameter : url is null.");
            return;
        }
    }

    /**
     * Starts a user-song or lyric download, or skips it when a usable file already exists.
     * percentAction goes to the progress callback, and endAction is broadcast on completion,
     * either from the cache check below or from DownloadCompleteCallback.
     */
    private void startDownloadAction(Intent intent, String percentAction,
            String endAction) {
        String tmpUrl = intent
                .getStringExtra("url");
        tmpUrl = KtvApi.addStaticHostIfNotExist(tmpUrl);
        Logger.verbose(this, "startDownloadAction = " + tmpUrl);

        // Passed on to the completion callback; the cache path does not use it.
        boolean updateLatestPlayDownloaded = intent
                .getBooleanExtra(
                        "update_latestplay_downloaded", false);

        final String url = tmpUrl;
        String fileName = ((url != null && url.length() > 0) ? url
                .substring(url.lastIndexOf("/")) : null);

        if (fileName == null) {
            Logger.error(this, "startUserSongAction error = " + url);

            Intent errorIntent = new Intent("cn.zendalia.service.DownloadService.ERROR_ACTION");
            errorIntent.putExtra("url", url);

            sendOrderedBroadcast(errorIntent, null);
            return;
        }

        // Files land in the product directory under the url's last segment, so two urls ending in
        // the same name share one file.
        File targetFile = new File(KtvApi.getProductDir(), fileName);
        // 确保下载完成的文件并没有被移动,删除
        final MyDownload download = "cn.zendalia.service.DownloadService.DONE_USER_SONG_ACTION"
                .equalsIgnoreCase(endAction) ? MyDownloadManager
                .getMyDownloadByUrl(getHelper(), url) : null;
        // A download record is looked up only for the user-song end action. With no record, or a
        // record whose status is 4, an existing regular file is reused; any other status forces a
        // new transfer even if the file is on disk.
        if (download == null || 4 == download.status) {
            if (targetFile.exists() && !targetFile.isDirectory()) {
                String path = targetFile.getPath();
                Logger.info(this, "use cache " + endAction + " path=" + path);
                // The cached file is announced as an ordered broadcast with the same end action,
                // path and url that a finished transfer would carry.
                Intent mIntent = new Intent(endAction);
                mIntent.putExtra("path", path);
                mIntent.putExtra("url", url);

                sendOrderedBroadcast(mIntent, null);
                if (download != null) {
                    // For a user-song record that has no song path, both the latest-play entry and
                    // the download record are updated with the cached file's path.
                    if (TextUtils.isEmpty(download.songpath)
                            && "cn.zendalia.service.DownloadService.DONE_USER_SONG_ACTION"
                                    .equalsIgnoreCase(endAction)) {
                        LatestPlayManager.markLatestPlayDownloaded(getHelper(),
                                targetFile.getPath(), url);
                        MyDownloadManager.downloadedMyDownload(getHelper(),
                                targetFile.getPath(), url);
                    } else if (TextUtils.isEmpty(download.lyricpath)
                            && "cn.zendalia.service.DownloadService.DONE_LYRIC_SONG_ACTION"
                                    .equalsIgnoreCase(endAction)) {
                        LatestPlayManager.markDownloadedByLyricUrl(getHelper(),
                                targetFile.getPath(), url);
                        MyDownloadManager.downloadedMyDownloadByLyricUrl(
                                getHelper(), targetFile.getPath(), url);
                    }
                }
                return;
            }
        }

        // With no usable cached file, a new AQuery download writes into targetFile; progress goes
        // to DownloadProgressCallback and the result to DownloadCompleteCallback.
        AQuery aq = new AQuery(getBaseContext());
        progressCallback = new DownloadProgressCallback(this, percentAction,
                url, targetFile);
        aq.progress(progressCallback).download(url, targetFile,
                new DownloadCompleteCallback(this, endAction,
                        updateLatestPlayDownloaded));
    }

    // 以url最后一段作为文件名, 得到目录下的文件
    static File getTargetFile(String url, File dir) {
        // Returns null for an empty url. The name keeps its leading slash, e.g. "x/song.lrc" with
        // dir gives dir/song.lrc.
        File targetFile = null;
        if (!TextUtils.isEmpty(url)) {
            String fileName = url.substring(url.lastIndexOf("/"));
            if (!TextUtils.isEmpty(fileName)) {
                targetFile = new File(dir, fileName);
            }
        }
        return targetFile;
    }

    // 清除所有任务: 停止全部传输, 不广播也不改记录
    void cleanAllTasks() {
        AjaxCallback.cancel();
        // Clearing the map drops the downloader references without calling each one's cancel; the
        // transfers themselves are stopped by AjaxCallback.cancel above.
        banzouDownloads.clear();
    }

    /**
     * Shows the same no-sd-card toast that onStart uses.
     */
    void showNoSdCardToast() {
        ToastUtils.showNoSdCardToast(getBaseContext());
    }

}
