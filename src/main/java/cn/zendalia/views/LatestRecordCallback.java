/*
 * Handles the latest-records response. It first calls onRefreshComplete on the view's refreshView,
 * falls back to KtvApi's cached JSON for the url when no response arrived, then parses the data
 * array into the view's latestRecords and shows them.
 */
package cn.zendalia.views;

import cn.zendalia.model.ModelHelper;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

final class LatestRecordCallback extends AjaxCallback {
    @Override
    public final void callback(String url, Object json, AjaxStatus status) {
        JSONObject response = (JSONObject)json;
        // Runs before any parsing, so refreshing ends even when the response is empty or
        // malformed.
        this.view.refreshView.onRefreshComplete();
        if (response == null) {
            response = KtvApi.getCacheJSONObject(this.view.getContext(), url);
        }
        if (response != null) {
            try {
                final JSONArray songListJson = (JSONArray) response.get("data");
                if(songListJson != null){
                    this.view.latestRecords = ModelHelper.parseLatestRecordJson(songListJson);
                    LatestRecordView.showRecords(this.view, this.view.latestRecords);
                }
            } catch (Exception e) {
                Logger.logException(this, e);
            }
        }
    }

    final LatestRecordView view;

    LatestRecordCallback(final LatestRecordView latestRecordView) {
        super();
        this.view = latestRecordView;
    }
}
