/*
 * Handles the reply listing a user's songs: the loading indicator is hidden, any error is shown,
 * and a non-null result reveals the share button and goes to the page.
 */
package cn.zendalia.activity;

import android.view.View;

import cn.zendalia.model.PersonSong.PersonSongResult;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

final class CaredSongsCallback extends AjaxCallback {
    final PersonalHomePageActivity activity;

    CaredSongsCallback(PersonalHomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void callback(String url, Object object, AjaxStatus status) {
        PersonSongResult personSongResult = (PersonSongResult) object;
        // The indicator is hidden on every reply, even a failed one, so it cannot stay on screen.
        activity.loading.setVisibility(View.GONE);
        KtvApi.showRequestError(status);
        if (personSongResult != null) {
            activity.share.setVisibility(View.VISIBLE);
            activity.onListCaredSongsResponse(personSongResult, url);
        }
        // Ends the pull-to-refresh state on every path, success or not.
        activity.mPullToRefreshListView.onRefreshComplete();
    }
}
