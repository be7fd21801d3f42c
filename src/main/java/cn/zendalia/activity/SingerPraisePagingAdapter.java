/*
 * Loads further pages of praise records for the list wrapped by LoadingAdapter. loadMoreData
 * advances the page counter and sends the request that matches the activity's static praise type.
 * The response callback stores the reply in result, then calls appendLoadedData and onDataReady in
 * that order. appendLoadedData copies the records into the wrapped SingerPraiseAdapter's list, or
 * stops further appending when the reply is missing or empty.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.widget.ListAdapter;

import cn.zendalia.model.SingerPraise;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.adapter.LoadingAdapter;
import com.duowan.mktv.utils.Logger;

import java.util.Iterator;
import java.util.List;

public final class SingerPraisePagingAdapter extends LoadingAdapter {

    /**
     * Page 1 is taken as already shown, so the first loadMoreData requests page 2.
     */
    protected int page = 1;

    ListAdapter listAdapter;

    /**
     * Set by the response callback just before appendLoadedData reads it.
     */
    SingerPraise.SingerPraiseResult result;

    public SingerPraisePagingAdapter(Context context, ListAdapter adapter) {
        super(context, adapter);
        listAdapter = adapter;
    }

    public final List<SingerPraise> getPraises() {
        return ((SingerPraiseAdapter) listAdapter).praises;
    }

    @Override
    protected final boolean loadMoreData() {
        SingerPraiseCallback2 callback = new SingerPraiseCallback2(this);
        page = page + 1;
        if (SingerPraiseActivity.praiseType == 32) {
            KtvApi.getPraiseList(getContext(), callback, SingerPraiseActivity.singerUid, page, null);
        }
        if (SingerPraiseActivity.praiseType == 16) {
            KtvApi.getSongPraiseList(getContext(), callback, SingerPraiseActivity.singerUid, SingerPraiseActivity.songId,
                    page, null);
        }
        return true;
    }

    @Override
    protected final void appendLoadedData() {
        // A null result, null data or an empty page all end paging through stopAppending.
        if (result == null || result.data == null || result.data.size() == 0) {
            Logger.verbose(this, "no append data");
            stopAppending();
            return;
        }
        SingerPraiseAdapter adapter = (SingerPraiseAdapter) getWrappedAdapter();
        Iterator iterator = result.data.iterator();
        while (iterator.hasNext()) {
            SingerPraise praise = (SingerPraise) iterator.next();
            // Each record is appended and the adapter notified once per record.
            adapter.praises.add(praise);
            adapter.notifyDataSetChanged();
        }
    }
}
