/*
 * Receives a further ranking page for SingerRankPagingAdapter. The reply is stored in the
 * adapter's result field first, because appendLoadedData reads that field; onDataReady then ends
 * the load.
 */
package cn.zendalia.activity;

import cn.zendalia.model.SingerRankInfo;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class SingerRankPageCallback extends AjaxCallback {

    final SingerRankPagingAdapter owner;

    SingerRankPageCallback(SingerRankPagingAdapter singerRankPagingAdapter) {
        super();
        owner = singerRankPagingAdapter;
    }

    public final void callback(String str, Object output, AjaxStatus ajaxstatus) {
        SingerRankInfo.SingerRankInfoResult result = (SingerRankInfo.SingerRankInfoResult) output;
        owner.result = result;
        owner.appendLoadedData();
        owner.onDataReady();
    }
}
