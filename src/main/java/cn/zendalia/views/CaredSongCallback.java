/*
 * Completion handler for a full reload of the followed-songs feed. It reports any request error;
 * when the result code is 0, it clears and refreshes the follow counts on the hosting
 * MainActivity, saves time_seq and hands the songs to the view. The pull-to-refresh spinner is
 * stopped whether or not the result succeeded, and the view's context must be a MainActivity for
 * the casts to hold.
 */
package cn.zendalia.views;

import cn.zendalia.activity.MainActivity;
import cn.zendalia.model.AttentionSong;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class CaredSongCallback extends AjaxCallback {
    final MyCareSongView songView;

    CaredSongCallback(MyCareSongView myCareSongView) {
        this.songView = myCareSongView;
    }

    @Override
    public final void callback(String url, Object result, AjaxStatus status) {
        AttentionSong.AttentionSongResult attentionSongResult = (AttentionSong.AttentionSongResult) result;
        KtvApi.showRequestError(status);
        if (attentionSongResult != null && attentionSongResult.result == 0) {
            ((MainActivity) this.songView.getContext()).clearFollowCount();
            ((MainActivity) this.songView.getContext()).refreshCounts();
            MyCareSongView.saveTimeSeq(attentionSongResult.time_seq);
            MyCareSongView.showSongs(this.songView, attentionSongResult);
        }
        this.songView.refreshListView.onRefreshComplete();
    }
}
