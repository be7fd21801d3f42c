package cn.zendalia.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.File;

/**
 * Completion callback for the first of three files; on success it marks originDone and passes its
 * downloaded file in the first slot after songFile, keeping lyricFile and operasFile as given.
 */
final class FirstFileCallback extends AjaxCallback<File> {
    final BanzouDownloader owner;
    private final File songFile;
    private final File lyricFile;
    private final File operasFile;
    private final String accompUrl;
    private final String action;

    FirstFileCallback(BanzouDownloader service, String action, String accompUrl, File songFile, File lyricFile, File operasFile) {
        this.owner = service;
        this.action = action;
        this.accompUrl = accompUrl;
        this.songFile = songFile;
        this.lyricFile = lyricFile;
        this.operasFile = operasFile;
    }

    @Override
    public void callback(String url, File originFile, AjaxStatus status) {
        // A null file means the download failed; the URL and status go to the failure handler
        // instead.
        if (originFile != null) {
            owner.originDone = true;
            owner.notifyDownloadDone(action, accompUrl, songFile, originFile, lyricFile, operasFile);
        } else {
            owner.notifyDownloadError(url, status);
        }
    }
}
