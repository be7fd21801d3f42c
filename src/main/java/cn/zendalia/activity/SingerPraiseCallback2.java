package cn.zendalia.activity;

import cn.zendalia.model.SingerPraise;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

/**
 * Stores the fetched praise page on the paging adapter, appends it, then ends the loading state.
 */
final class SingerPraiseCallback2 extends AjaxCallback {

    final SingerPraisePagingAdapter owner;

    SingerPraiseCallback2(SingerPraisePagingAdapter singerPraisePagingAdapter) {
        super();
        owner = singerPraisePagingAdapter;
    }

    public final void callback(String str, Object output, AjaxStatus ajaxstatus) {
        // A failed request may deliver null, which appendLoadedData treats as the end of the data.
        SingerPraise.SingerPraiseResult result = (SingerPraise.SingerPraiseResult) output;
        owner.result = result;
        owner.appendLoadedData();
        owner.onDataReady();
    }
}
