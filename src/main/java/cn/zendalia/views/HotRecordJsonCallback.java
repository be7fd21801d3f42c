/*
 * Handles the hot record response. A null result falls back to the cached JSON for the same URL.
 * The "data" array is parsed into records, which are stored on the view and shown.
 */
package cn.zendalia.views;

import cn.zendalia.model.ModelHelper;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

final class HotRecordJsonCallback extends AjaxCallback {
    final HotRecordView hotRecordView;

    HotRecordJsonCallback(HotRecordView view) {
        hotRecordView = view;
    }

    @Override
    public final void callback(String url, Object result, AjaxStatus status) {
        JSONObject json = (JSONObject) result;
        if (json == null) {
            json = KtvApi.getCacheJSONObject(hotRecordView.getContext(), url);
        }
        Logger.verbose("HotRecordView", String.valueOf(json));
        if (json != null) {
            try {
                // A missing "data" key throws from get and a non-array value fails the cast;
                // either is logged and the view's records stay as they were.
                JSONArray array = (JSONArray) json.get("data");
                if (array != null) {
                    hotRecordView.records = ModelHelper.parseHotRecordJson(array);
                    HotRecordView.showRecords(hotRecordView, hotRecordView.records);
                }
            } catch (Exception exception) {
                Logger.logException(this, exception);
            }
        }
        // Runs after the parse on every path, so the refresh ends even when nothing was shown.
        hotRecordView.pullToRefresh.onRefreshComplete();
    }
}
