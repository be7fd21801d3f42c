/*
 * Paging wrapper for the followed-songs feed. The page counter lives on MyCareSongView, so a
 * pull-to-refresh that resets it there also restarts paging here. Each loadMoreData advances the
 * counter and requests that page, and CaredSongPageCallback stores the response in result.
 * appendLoadedData then passes the songs through MyCareSongView.filterSongs and adds them to the
 * wrapped CaredSongAdapter, and a missing or empty page stops further appending.
 */
package cn.zendalia.views;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;

import cn.zendalia.model.AttentionSong;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.adapter.LoadingAdapter;
import com.duowan.mktv.utils.Logger;

import java.util.Iterator;

public final class CaredSongPagingAdapter extends LoadingAdapter {
    AttentionSong.AttentionSongResult result;
    final MyCareSongView songView;

    public CaredSongPagingAdapter(MyCareSongView myCareSongView, Context context, ListAdapter adapter) {
        super(context, adapter);
        this.songView = myCareSongView;
    }

    @Override
    protected final boolean loadMoreData() {
        CaredSongPageCallback caredSongPageCallback = new CaredSongPageCallback(this);
        MyCareSongView myCareSongView = this.songView;
        // The counter is incremented before the request, so a view at page 1 asks for page 2.
        myCareSongView.page++;
        KtvApi.getAttentionSongs(getContext(), caredSongPageCallback, this.songView.page);
        return true;
    }

    @Override
    protected final void appendLoadedData() {
        if (this.result == null || this.result.data == null || this.result.data.size() <= 0) {
            Logger.verbose(this, "no append data");
            stopAppending();
            return;
        }
        // Hides the empty-state view once any page has data.
        this.songView.emptyView.setVisibility(View.GONE);
        CaredSongAdapter songAdapter = (CaredSongAdapter) getWrappedAdapter();
        for (Iterator iterator = MyCareSongView.filterSongs(this.result.data).iterator(); iterator.hasNext();) {
            AttentionSong song = (AttentionSong) iterator.next();
            songAdapter.addSong(song);
        }
    }
}
