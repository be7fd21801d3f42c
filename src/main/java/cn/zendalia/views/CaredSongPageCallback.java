/*
 * Completion handler for the next page of the followed-songs feed: it stores the response on the
 * paging adapter, appends it and then tells the loader the page is done. The order matters,
 * because appendLoadedData reads the stored result.
 */
package cn.zendalia.views;

import cn.zendalia.model.AttentionSong;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class CaredSongPageCallback extends AjaxCallback {
    final CaredSongPagingAdapter adapter;

    CaredSongPageCallback(CaredSongPagingAdapter caredSongPagingAdapter) {
        this.adapter = caredSongPagingAdapter;
    }

    @Override
    public final void callback(String url, Object result, AjaxStatus status) {
        this.adapter.result = (AttentionSong.AttentionSongResult) result;
        this.adapter.appendLoadedData();
        this.adapter.onDataReady();
    }
}
