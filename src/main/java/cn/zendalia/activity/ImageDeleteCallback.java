/*
 * Handles the reply to a photo delete request by reloading the photo list and toasting the
 * outcome.
 */
package cn.zendalia.activity;

import android.widget.Toast;

import cn.zendalia.R;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

final class ImageDeleteCallback extends AjaxCallback {
    final ImageManagerActivity activity;
    
    ImageDeleteCallback(ImageManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void callback(String url, Object jo, AjaxStatus status) {
        JSONObject jsonObject = (JSONObject) jo;
        // optInt gives 0 for a missing result field, so a reply without one also counts as
        // success. A null reply or any other value shows the failure toast and leaves the list
        // unchanged.
        if (jsonObject != null && jsonObject.optInt("result") == 0) {
            activity.loadPhotos();
            Toast.makeText(activity.getContext(), R.string.delete_photo_success, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity.getContext(), R.string.delete_photo_fail, Toast.LENGTH_LONG).show();
        }
    }
}
