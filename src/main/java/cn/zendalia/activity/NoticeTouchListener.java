/*
 * Touch handler that, on any touch, hides noticeLayout and clears isRefreshing. It shows
 * emptyLayout only when canLoadMore is true and hasNotice is false.
 */
package cn.zendalia.activity;

import android.view.MotionEvent;
import android.view.View;

final class NoticeTouchListener implements View.OnTouchListener {
    NoticeTouchListener(MyNoticeActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        if(activity.canLoadMore && !activity.hasNotice) {
            activity.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            activity.emptyLayout.setVisibility(View.GONE);
        }

        activity.noticeLayout.setVisibility(View.GONE);
        activity.isRefreshing = false;
        // Returning false leaves the event unconsumed, so the view still handles the touch itself.
        return false;
    }

    final MyNoticeActivity activity;
}
