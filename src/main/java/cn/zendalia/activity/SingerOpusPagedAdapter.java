/*
 * Wraps SingerOpusAdapter in a LoadingAdapter that fetches further pages of the singer's opuses.
 * loadMoreData advances pageIndex and requests that page with an OpusListAppendCallback. The
 * callback stores the reply in result and calls appendLoadedData, and an empty reply stops further
 * appending. The other methods forward download calls, expose the wrapped list and clear open
 * menus, each casting the wrapped adapter to SingerOpusAdapter.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.widget.ListAdapter;

import cn.zendalia.model.OpusListData;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.adapter.LoadingAdapter;
import com.duowan.mktv.utils.Logger;

import java.util.Iterator;
import java.util.List;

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

    public final void updateProgress(String url, int progress, int max) {
        ((SingerOpusAdapter) adapter).updateProgress(url, progress, max);
    }

    public final void onDownloadComplete(String url) {
        ((SingerOpusAdapter) adapter).onDownloadComplete(url);
    }

    public final void clearMenus() {
        // Only the flags change and no redraw is asked for here, so an open menu stays on screen
        // until the list next redraws.
        Iterator iterator = ((SingerOpusAdapter) adapter).opusList.iterator();
        while (iterator.hasNext()) {
            OpusListData opus = (OpusListData) iterator.next();
            opus.isShowMenu = false;
        }
    }

    @Override
    protected final boolean loadMoreData() {
        OpusListAppendCallback callback = new OpusListAppendCallback(this);
        // Incremented before the request: the first call asks for page 2, the second for page 3.
        pageIndex = 1 + pageIndex;
        KtvApi.getOpusList(getContext(), callback, SingerOpusListActivity.singerUid, pageIndex, null);
        return true;
    }

    @Override
    protected final void appendLoadedData() {
        // A null reply, null data and an empty page all stop appending, so a failed request also
        // ends paging.
        if (result == null || result.data == null || result.data.size() == 0) {
            Logger.verbose(this, "no append data");
            stopAppending();
            return;
        }
        SingerOpusAdapter opusAdapter = (SingerOpusAdapter) getWrappedAdapter();
        for (Iterator iterator = result.data.iterator(); iterator.hasNext();) {
            OpusListData opus = (OpusListData) iterator.next();
            opusAdapter.opusList.add(opus);
            // The wrapped adapter is notified once per appended opus.
            opusAdapter.notifyDataSetChanged();
        }

    }

    protected int pageIndex;
    /**
     * The list adapter given to the constructor; the forwarding methods cast it to
     * SingerOpusAdapter.
     */
    ListAdapter adapter;
    /**
     * Written by OpusListAppendCallback and read by appendLoadedData.
     */
    OpusListData.OpusListDataResult result;
}
