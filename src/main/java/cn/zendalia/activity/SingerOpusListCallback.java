/*
 * Handles the first-page opus list reply for SingerOpusListActivity. It logs the reply, lets
 * KtvApi.showRequestError report the status, and passes a non-null result to showOpusList. A null
 * result leaves the screen unchanged.
 */
package cn.zendalia.activity;

import cn.zendalia.model.OpusListData;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.Logger;
import cn.zendalia.service.KtvApi;

final class SingerOpusListCallback extends AjaxCallback {
    SingerOpusListCallback(SingerOpusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void callback(String url, Object data, AjaxStatus status) {
        OpusListData.OpusListDataResult result = (OpusListData.OpusListDataResult) data;
        Logger.verbose(this, (new StringBuilder("return json of singerOpus is ")).append(result)
                .toString());
        // Error reporting runs for every reply, before the null check on the parsed result.
        KtvApi.showRequestError(status);
        if (result != null)
            activity.showOpusList(result);
    }

    private final SingerOpusListActivity activity;
}
