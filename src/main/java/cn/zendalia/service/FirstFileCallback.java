package cn.zendalia.service;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.File;

/**
 * Completion callback for the first of three files; on success it marks originDone and passes its
 * downloaded file in the first slot after f1, keeping f2 and f3 as given.
 */
final class FirstFileCallback extends AjaxCallback<File> {
    final BanzouDownloader owner;
    private final File f1;
    private final File f2;
    private final File f3;
    private final String name;
    private final String key;

    FirstFileCallback(BanzouDownloader service, String key, String name, File f1, File f2, File f3) {
        this.owner = service;
        this.key = key;
        this.name = name;
        this.f1 = f1;
        this.f2 = f2;
        this.f3 = f3;
    }

    @Override
    public void callback(String url, File object, AjaxStatus status) {
        // A null file means the download failed; the URL and status go to the failure handler
        // instead.
        if (object != null) {
            owner.originDone = true;
            owner.notifyDownloadDone(key, name, f1, object, f2, f3);
        } else {
            owner.notifyDownloadError(url, status);
        }
    }
}
