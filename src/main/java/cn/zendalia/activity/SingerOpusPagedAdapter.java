package cn.zendalia.activity;

import android.content.Context;
import android.widget.ListAdapter;

import cn.zendalia.model.OpusListData;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.adapter.LoadingAdapter;
import com.duowan.mktv.utils.Logger;

import java.util.Iterator;
import java.util.List;

/**
 * Paging wrapper around SingerOpusAdapter. The wrapped ListAdapter must be that type, or the casts
 * here throw.
 */
public final class SingerOpusPagedAdapter extends LoadingAdapter {
    public SingerOpusPagedAdapter(Context context, ListAdapter listadapter) {
        super(context, listadapter);
        // Page 1 is loaded by the activity itself, so loadMoreData asks for page 2 first.
        pageIndex = 1;
        adapter = listadapter;
    }

    public final List<OpusListData> getOpusList() {
        return ((SingerOpusAdapter) adapter).opusList;
    }

    public final void updateProgress(String s, int i, int j) {
        ((SingerOpusAdapter) adapter).updateProgress(s, i, j);
    }

    public final void onDownloadComplete(String s) {
        ((SingerOpusAdapter) adapter).onDownloadComplete(s);
    }

    /**
     * Closes every row menu without redrawing; the caller has to refresh afterwards.
     */
    public final void clearMenus() {
        Iterator iterator = ((SingerOpusAdapter) adapter).opusList.iterator();
        while (iterator.hasNext()) {
            OpusListData opuslistdata = (OpusListData) iterator.next();
            opuslistdata.isShowMenu = false;
        }
    }

    @Override
    protected final boolean loadMoreData() {
        OpusListAppendCallback opuslistappendcallback = new OpusListAppendCallback(this);
        // The page number goes up before the request is sent. A failed load is not rolled back, so
        // that page is skipped on the next call.
        pageIndex = 1 + pageIndex;
        KtvApi.getOpusList(getContext(), opuslistappendcallback, SingerOpusListActivity.singerUid, pageIndex, null);
        return true;
    }

    @Override
    protected final void appendLoadedData() {
        // A null or empty page is treated as the end of the data.
        if (result == null || result.data == null || result.data.size() == 0) {
            Logger.verbose(this, "no append data");
            stopAppending();
            return;
        }
        SingerOpusAdapter singeropusadapter = (SingerOpusAdapter) getWrappedAdapter();
        for (Iterator iterator = result.data.iterator(); iterator.hasNext();) {
            OpusListData opuslistdata = (OpusListData) iterator.next();
            singeropusadapter.opusList.add(opuslistdata);
            singeropusadapter.notifyDataSetChanged();
        }

    }

    protected int pageIndex;
    ListAdapter adapter;
    OpusListData.OpusListDataResult result;
}
