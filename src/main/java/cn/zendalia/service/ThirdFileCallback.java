/*
 * Holds the song, origin and lyric files plus the accompaniment url and action. When AQuery
 * delivers the third download, BanzouDownloader receives the full file set, or on failure the
 * failing url and status.
 */
package cn.zendalia.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.File;

/**
 * Completion callback for the third file; on success it sets operasDone and passes its downloaded
 * file last, after songFile, originFile and lyricFile.
 */
final class ThirdFileCallback extends AjaxCallback<File> {
    final BanzouDownloader owner;
    private final File songFile;
    private final File originFile;
    private final File lyricFile;
    private final String accompUrl;
    private final String action;

    ThirdFileCallback(BanzouDownloader service, String action, String accompUrl, File songFile, File originFile, File lyricFile) {
        this.owner = service;
        this.action = action;
        this.accompUrl = accompUrl;
        this.songFile = songFile;
        this.originFile = originFile;
        this.lyricFile = lyricFile;
    }

    @Override
    public void callback(String url, File operasFile, AjaxStatus status) {
        // A null file marks a failed download; operasDone is left unchanged and notifyDownloadDone
        // is not called.
        if (operasFile != null) {
            owner.operasDone = true;
            owner.notifyDownloadDone(action, accompUrl, songFile, originFile, lyricFile, operasFile);
        } else {
            owner.notifyDownloadError(url, status);
        }
    }
}
