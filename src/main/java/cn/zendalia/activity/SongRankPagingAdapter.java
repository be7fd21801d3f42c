/*
 * Pages the song ranking list through LoadingAdapter. loadMoreData advances the page and, unless
 * SongRankActivity.useMockData is set, requests that page for the activity's jumpPage.
 * SongRankPageCallback stores the reply in result and calls appendLoadedData, which appends
 * non-empty data to the wrapped SongRankAdapter or stops appending.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.widget.ListAdapter;

import cn.zendalia.model.SongRankInfo;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.adapter.LoadingAdapter;
import com.duowan.mktv.utils.Logger;

import java.util.List;

final class SongRankPagingAdapter extends LoadingAdapter {

    /**
     * Starts at 1, so the first loadMoreData requests page 2.
     */
    private int page = 1;

    ListAdapter listAdapter;

    final SongRankActivity activity;

    SongRankInfo.SongRankInfoResult result;

    public SongRankPagingAdapter(SongRankActivity songRankActivity, Context context, ListAdapter adapter) {
        super(context, adapter);
        activity = songRankActivity;
        listAdapter = adapter;
    }

    public final List<SongRankInfo> getSongs() {
        return ((SongRankAdapter) listAdapter).getSongs();
    }

    @Override
    protected final boolean loadMoreData() {
        SongRankPageCallback songRankCallback = new SongRankPageCallback(this);
        page++;
        // With mock data on, no request is sent, but the page still advances and true is returned.
        if (!SongRankActivity.useMockData) {
            KtvApi.getSongRanking(getContext(), activity.jumpPage, songRankCallback, page, null);
        }
        return true;
    }

    @Override
    protected final void appendLoadedData() {
        // A null result, null data or an empty page all end paging.
        if (result == null || result.data == null || result.data.size() <= 0) {
            Logger.verbose(this, "no append data");
            stopAppending();
        } else {
            ((SongRankAdapter) getWrappedAdapter()).appendSongs(result.data);
            return;
        }
    }
}
