/*
 * Paging wrapper for the followed-singer list. Each loadMoreData advances the page counter and
 * requests that page; CaredSingerPageCallback stores the response in result, and appendLoadedData
 * copies its singers into the wrapped CaredSingerAdapter. A missing or empty page ends paging
 * through stopAppending.
 */
package cn.zendalia.views;

import android.content.Context;
import android.widget.ListAdapter;

import cn.zendalia.model.AttentionSinger;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.adapter.LoadingAdapter;
import com.duowan.mktv.utils.Logger;

public final class CaredSingerPagingAdapter extends LoadingAdapter {
    /**
     * Starts at 1, so the first loadMoreData requests page 2.
     */
    protected int page = 1;
    /**
     * Latest page response, written by the callback just before appendLoadedData reads it.
     */
    AttentionSinger.AttentionSingerResult result;

    @Override
    protected final void appendLoadedData() {
        if (this.result == null || this.result.data == null || this.result.data.size() <= 0) {
            Logger.verbose(this, "no append data");
            stopAppending();
            return;
        }
        // The wrapped adapter must be a CaredSingerAdapter, or this cast throws.
        CaredSingerAdapter singerAdapter = (CaredSingerAdapter) getWrappedAdapter();
        for (AttentionSinger singer : this.result.data) {
            singerAdapter.addSinger(singer);
        }
    }

    public CaredSingerPagingAdapter(Context context, ListAdapter adapter) {
        super(context, adapter);
    }

    @Override
    protected final boolean loadMoreData() {
        CaredSingerPageCallback caredSingerPageCallback = new CaredSingerPageCallback(this);
        this.page++;
        KtvApi.getAttentionSingers(getContext(), caredSingerPageCallback, this.page);
        return true;
    }
}
