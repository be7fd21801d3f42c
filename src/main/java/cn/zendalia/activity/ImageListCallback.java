/*
 * Fills the image manager with the photo list from a request reply, then resets the page text and
 * shows a photo.
 */
package cn.zendalia.activity;

import android.view.View;

import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

final class ImageListCallback extends AjaxCallback {
    final ImageManagerActivity activity;
    
    ImageListCallback(ImageManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void callback(String url, Object jo, AjaxStatus statuc) {
        JSONObject result = (JSONObject) jo;
        // A null reply falls back to the cached reply for the same url, so an earlier list can
        // still be shown.
        if (result == null) {
            result = KtvApi.getCacheJSONObject(activity.getContext(), url);
        }

        // The indicator is hidden before the result check, so it does not stay up when loading
        // fails.
        activity.loadingIndicator.setVisibility(View.GONE);
        // The default of -1 makes a reply without a result field count as failure, leaving the
        // current photos unchanged.
        if (result == null || result.optInt("result", -1) != 0) {
            return;
        }
        activity.photos = result.optJSONArray("data");
        activity.photoCount = activity.photos.length();
        ImageManagerActivity.resetPageText(activity);
        activity.showPhoto();
    }
}
