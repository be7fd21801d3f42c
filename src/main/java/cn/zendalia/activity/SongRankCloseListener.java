/*
 * Click listener that finishes the owning SongRankActivity, closing the song ranking screen.
 */
package cn.zendalia.activity;

import android.view.View;

final class SongRankCloseListener implements android.view.View.OnClickListener {

    final SongRankActivity activity;

    SongRankCloseListener(SongRankActivity songRankActivity) {
        activity = songRankActivity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
