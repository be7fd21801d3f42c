package cn.zendalia.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.File;

/**
 * Completion callback for the second file; on success it sets lyricDone and passes its downloaded
 * file between f2 and f3 when calling onFilesReady.
 */
final class SecondFileCallback extends AjaxCallback<File> {
    final BanzouDownloader owner;
    private final File f1;
    private final File f2;
    private final File f3;
    private final String name;
    private final String key;

    SecondFileCallback(BanzouDownloader service, String key, String name, File f1, File f2, File f3) {
        this.owner = service;
        this.key = key;
        this.name = name;
        this.f1 = f1;
        this.f2 = f2;
        this.f3 = f3;
    }

    @Override
    public void callback(String url, File object, AjaxStatus status) {
        // A null file means the download failed; no flag is set and the failure handler receives
        // the URL and status.
        if (object != null) {
            owner.lyricDone = true;
            owner.notifyDownloadDone(key, name, f1, f2, object, f3);
        } else {
            owner.notifyDownloadError(url, status);
        }
    }
}
