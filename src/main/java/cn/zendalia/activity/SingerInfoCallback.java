/*
 * Handles the singer profile reply for the home page.
 */
package cn.zendalia.activity;

import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

final class SingerInfoCallback extends AjaxCallback {
    final PersonalHomePageActivity activity;
    private final boolean requestComments;

    SingerInfoCallback(PersonalHomePageActivity personalhomepageactivity, boolean flag) {
        super();
        activity = personalhomepageactivity;
        requestComments = flag;
    }

    @Override
    public final void callback(String url, Object object, AjaxStatus status) {
        JSONObject json = (JSONObject) object;
        KtvApi.showRequestError(status);
        if (json == null) {
            // When the network gives no JSON, the cached reply for the same URL is used instead.
            json = KtvApi.getCacheJSONObject(activity.getBaseContext(), url);
        }
        if (json != null) {
            activity.onGetSingerInfoResponse(json);
            // When the profile loaded and comments were asked for, the comments request follows
            // and this callback leaves the refresh state alone. On every other path it ends the
            // refresh here.
            if (requestComments) {
                activity.requestSingerCommentsData();
            } else {
                activity.mPullToRefreshListView.onRefreshComplete();
            }
        } else {
            activity.mPullToRefreshListView.onRefreshComplete();
        }
    }
}
