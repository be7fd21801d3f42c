/*
 * Completion handler for the next page of followed singers: it stores the response on the paging
 * adapter and then asks it to append the rows and report the load done.
 */
package cn.zendalia.views;

import cn.zendalia.model.AttentionSinger;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class CaredSingerPageCallback extends AjaxCallback {
    final CaredSingerPagingAdapter adapter;

    CaredSingerPageCallback(CaredSingerPagingAdapter caredSingerPagingAdapter) {
        this.adapter = caredSingerPagingAdapter;
    }

    @Override
    public final void callback(String url, Object result, AjaxStatus status) {
        // The result must be set first, because appendLoadedData reads it.
        this.adapter.result = (AttentionSinger.AttentionSingerResult) result;
        this.adapter.appendLoadedData();
        this.adapter.onDataReady();
    }
}
