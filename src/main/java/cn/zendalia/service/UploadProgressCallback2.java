/*
 * Upload progress listener that only logs bytes sent against the total for one file path; it
 * changes no state.
 */
package cn.zendalia.service;

import com.androidquery.util.ProgressCallback;
import com.duowan.mktv.utils.Logger;

final class UploadProgressCallback2 extends ProgressCallback {
    final UploadService service;
    private final String path;

    UploadProgressCallback2(UploadService service, String path) {
        this.service = service;
        this.path = path;
    }

    @Override
    public void callback(ProgressCallback progress) {
        Logger.debug(this, "onProgressUpdate " + progress.getProgress() + "/" + progress.getMax() + " bytes path=" + path);
    }

}
