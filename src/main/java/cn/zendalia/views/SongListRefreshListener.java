/*
 * Pull-to-refresh handler for the followed-songs list: it stamps the refresh header with the
 * current time, resets the page counter it shares with CaredSongPagingAdapter, and reloads through
 * the view.
 */
package cn.zendalia.views;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class SongListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MyCareSongView songView;

    SongListRefreshListener(MyCareSongView myCareSongView) {
        this.songView = myCareSongView;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.songView.refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatDateTime(this.songView.getContext(), System.currentTimeMillis(), 524305));
        // Resetting the page keeps later loadMoreData calls in step with the reloaded first page.
        this.songView.page = 1;
        this.songView.loadData();
    }
}
