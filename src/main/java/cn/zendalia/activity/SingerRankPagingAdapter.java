/*
 * Adds paging to the singer ranking list wrapped by LoadingAdapter. Each loadMoreData call
 * requests the next page for the activity's jumpPage through a SingerRankPageCallback, which fills
 * result and then calls appendLoadedData. That method passes non-empty data to
 * SingerRankAdapter.appendRankings and otherwise stops appending.
 */
package cn.zendalia.activity;

import android.content.Context;
import android.widget.ListAdapter;

import cn.zendalia.model.SingerRankInfo;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.adapter.LoadingAdapter;
import com.duowan.mktv.utils.Logger;

import java.util.List;

public final class SingerRankPagingAdapter extends LoadingAdapter {

    private ListAdapter listAdapter;

    /**
     * Starts at 1, so the first load asks for page 2.
     */
    private int page = 1;

    SingerRankInfo.SingerRankInfoResult result;

    final SingerRankActivity activity;

    public SingerRankPagingAdapter(SingerRankActivity singerRankActivity,
            Context context, ListAdapter adapter) {
        super(context, adapter);
        activity = singerRankActivity;
        listAdapter = adapter;
    }

    public final List<SingerRankInfo> getRankings() {
        return ((SingerRankAdapter) listAdapter).getRankings();
    }

    @Override
    protected final boolean loadMoreData() {
        SingerRankPageCallback callback = new SingerRankPageCallback(this);
        page = 1 + page;
        KtvApi.getSingerRanking(getContext(), activity.jumpPage, callback, page, null);
        return true;
    }

    @Override
    protected final void appendLoadedData() {
        // A null result, null data or an empty page are all treated as the end of the ranking.
        if (result == null || result.data == null || result.data.size() <= 0) {
            Logger.verbose(this, "no append data");
            stopAppending();
        } else {
            ((SingerRankAdapter) getWrappedAdapter()).appendRankings(result.data);
            return;
        }
    }

}
