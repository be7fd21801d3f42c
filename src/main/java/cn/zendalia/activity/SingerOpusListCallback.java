package cn.zendalia.activity;

import cn.zendalia.model.OpusListData;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.utils.Logger;
import cn.zendalia.service.KtvApi;

/**
 * Handles the first page of a singer's opus list and hands any result to the activity.
 */
final class SingerOpusListCallback extends AjaxCallback {
    SingerOpusListCallback(SingerOpusListActivity singeropuslistactivity) {
        this.activity = singeropuslistactivity;
    }

    @Override
    public final void callback(String url, Object obj, AjaxStatus ajaxstatus) {
        OpusListData.OpusListDataResult opuslistdataresult = (OpusListData.OpusListDataResult) obj;
        Logger.verbose(this, (new StringBuilder("return json of singerOpus is ")).append(opuslistdataresult)
                .toString());
        // The request error is reported before the null check, so a failed call still gives
        // feedback but leaves the current list untouched.
        KtvApi.showRequestError(ajaxstatus);
        if (opuslistdataresult != null)
            activity.showOpusList(opuslistdataresult);
    }

    private final SingerOpusListActivity activity;
}
