/*
 * Click listener that finishes the owning SingerRankActivity, closing the ranking screen.
 */
package cn.zendalia.activity;

import android.view.View;

final class SingerRankCloseListener implements android.view.View.OnClickListener {

    final SingerRankActivity activity;

    SingerRankCloseListener(SingerRankActivity singerRankActivity) {
        activity = singerRankActivity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
