/*
 * Handles a singer ranking response for SingerRankActivity: KtvApi reports any request error from
 * the status, then the result is passed to showRankResult whether or not the request failed.
 */
package cn.zendalia.activity;

import cn.zendalia.model.SingerRankInfo;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class SingerRankCallback extends AjaxCallback {

    final SingerRankActivity activity;

    SingerRankCallback(SingerRankActivity singerRankActivity) {
        super();
        activity = singerRankActivity;
    }

    public final void callback(String str, Object output, AjaxStatus ajaxstatus) {
        SingerRankInfo.SingerRankInfoResult singerRrankResult = (SingerRankInfo.SingerRankInfoResult) output;
        KtvApi.showRequestError(ajaxstatus);
        activity.showRankResult(singerRrankResult);
    }
}
