/*
 * Delivers the singer praise reply to SingerPraiseActivity. KtvApi.showRequestError sees every
 * status, and showPraiseList runs only for a non-null result, so a null reply leaves the list as
 * it was.
 */
package cn.zendalia.activity;

import cn.zendalia.model.SingerPraise;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class SingerPraiseCallback extends AjaxCallback {
    SingerPraiseCallback(SingerPraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void callback(String url, Object data, AjaxStatus status) {
        SingerPraise.SingerPraiseResult result = (SingerPraise.SingerPraiseResult) data;
        KtvApi.showRequestError(status);
        if (result != null)
            activity.showPraiseList(result);
    }

    private final SingerPraiseActivity activity;
}
