/*
 * Receives the rank list reply. Any request error is reported through KtvApi.showRequestError
 * first, then a non-null result goes to RankActivity.showRankResult; a null result leaves the
 * screen unchanged.
 */
package cn.zendalia.activity;

import cn.zendalia.model.RankInfo;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class RankCallback extends AjaxCallback<RankInfo.RankInfoResult> {
	final RankActivity activity;

	RankCallback(RankActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void callback(String url, RankInfo.RankInfoResult result, AjaxStatus status) {
        KtvApi.showRequestError(status);

        if (result != null) {
            activity.showRankResult(result);
        }
    }
}
