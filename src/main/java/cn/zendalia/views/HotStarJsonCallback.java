/*
 * Handles the hot star response. It ends the refresh first, and falls back to the cached JSON for
 * the URL when the result is null. It then parses "data" into stars, stores them on the view and
 * shows them.
 */
package cn.zendalia.views;

import cn.zendalia.model.ModelHelper;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

final class HotStarJsonCallback extends AjaxCallback {
    final HotStarView hotStarView;

    HotStarJsonCallback(HotStarView view) {
        hotStarView = view;
    }

    @Override
    public final void callback(String url, Object result, AjaxStatus status) {
        JSONObject json = (JSONObject) result;
        // Called before any parsing, so the refresh ends even when no JSON is found or parsing
        // throws.
        hotStarView.pullToRefresh.onRefreshComplete();
        if (json == null) {
            json = KtvApi.getCacheJSONObject(hotStarView.getContext(), url);
        }
        if (json != null) {
            try {
                // A missing key or a non-array value throws; the exception is logged and the
                // stored stars stay as they were.
                JSONArray array = (JSONArray) json.get("data");
                if (array != null) {
                    hotStarView.stars = ModelHelper.parseHotStarJson(array);
                    HotStarView.showStars(hotStarView, hotStarView.stars);
                }
            } catch (Exception exception) {
                Logger.logException(this, exception);
            }
        }
    }
}
