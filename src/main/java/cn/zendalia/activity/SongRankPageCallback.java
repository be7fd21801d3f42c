/*
 * Receives a further song ranking page for SongRankPagingAdapter. Any request error is reported
 * through KtvApi, then the result, even a null one, is stored in the adapter before
 * appendLoadedData reads it and onDataReady ends the load.
 */
package cn.zendalia.activity;

import cn.zendalia.model.SongRankInfo;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class SongRankPageCallback extends AjaxCallback {

    final  SongRankPagingAdapter owner;

    SongRankPageCallback(SongRankPagingAdapter songRankPagingAdapter) {
        super();
        owner = songRankPagingAdapter;
    }

    public final void callback(String url, Object output, AjaxStatus status) {
        SongRankInfo.SongRankInfoResult result = (SongRankInfo.SongRankInfoResult) output;
        KtvApi.showRequestError(status);
        owner.result = result;
        owner.appendLoadedData();
        owner.onDataReady();
    }
}
