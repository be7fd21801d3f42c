package cn.zendalia.activity;

import cn.zendalia.model.SingerPraise;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * Shows any request error first, then passes a non-null praise result to the activity.
 */
final class SingerPraiseCallback extends AjaxCallback {
    SingerPraiseCallback(SingerPraiseActivity singerpraiseactivity) {
        this.activity = singerpraiseactivity;
    }

    @Override
    public final void callback(String url, Object obj, AjaxStatus ajaxstatus) {
        SingerPraise.SingerPraiseResult singerpraiseresult = (SingerPraise.SingerPraiseResult) obj;
        KtvApi.showRequestError(ajaxstatus);
        if (singerpraiseresult != null)
            activity.showPraiseList(singerpraiseresult);
    }

    private final SingerPraiseActivity activity;
}
