/*
 * Built with the song, origin and operas files plus the accompaniment url and action. When AQuery
 * delivers the download, it either hands the completed set to BanzouDownloader or forwards the
 * failing url and status as an error.
 */
package cn.zendalia.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.File;

/**
 * Completion callback for the second file; on success it sets lyricDone and passes its downloaded
 * file between originFile and operasFile when calling onFilesReady.
 */
final class SecondFileCallback extends AjaxCallback<File> {
    final BanzouDownloader owner;
    private final File songFile;
    private final File originFile;
    private final File operasFile;
    private final String accompUrl;
    private final String action;

    SecondFileCallback(BanzouDownloader service, String action, String accompUrl, File songFile, File originFile, File operasFile) {
        this.owner = service;
        this.action = action;
        this.accompUrl = accompUrl;
        this.songFile = songFile;
        this.originFile = originFile;
        this.operasFile = operasFile;
    }

    @Override
    public void callback(String url, File lyricFile, AjaxStatus status) {
        // A null file means the download failed, so lyricDone stays unchanged and only
        // notifyDownloadError runs.
        if (lyricFile != null) {
            owner.lyricDone = true;
            owner.notifyDownloadDone(action, accompUrl, songFile, originFile, lyricFile, operasFile);
        } else {
            owner.notifyDownloadError(url, status);
        }
    }
}
