/*
 * On a successful photo upload, logs the JSON reply and sends an ordered broadcast under the
 * caller-chosen action. The broadcast carries the local path, the target url and the reply as
 * text.
 */
package cn.zendalia.service;

import android.content.Intent;

import com.duowan.mktv.utils.Logger;

import org.json.JSONObject;

final class UploadPhotoCallback extends BaseUploadCallback {
    final UploadService service2;
    private final String action;
    private final String path;
    private final String url;

    /**
     * The same service goes to BaseUploadCallback and is kept as service2 for broadcasting.
     */
    UploadPhotoCallback(UploadService service, String action, String path, String url) {
        super(service);
        this.service2 = service;
        this.action = action;
        this.path = path;
        this.url = url;
    }

    @Override
    public void onUploadSuccess(JSONObject json) {
        Logger.info(this, "startUploadPhoto done=" + json);

        Intent intent = new Intent(action);
        intent.putExtra("path", path);
        intent.putExtra("url", url);
        intent.putExtra("response_json", json.toString());
        service2.sendOrderedBroadcast(intent, null);
    }

}
