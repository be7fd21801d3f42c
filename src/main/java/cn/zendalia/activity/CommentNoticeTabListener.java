/*
 * Click handler for the comment-notice tab of MyNoticeActivity. It marks this tab as selected and
 * sets the notice filter and page counter kept in static fields of MyNoticeActivity. It then
 * clears the list and the load-more state and reloads. Finally it sets the title and hides
 * noticeLayout.
 */
package cn.zendalia.activity;

import android.view.View;

import cn.zendalia.R;

final class CommentNoticeTabListener implements View.OnClickListener {
    CommentNoticeTabListener(MyNoticeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Only this tab gets the selection drawable and white text; the other four tabs get a
        // white background and grey text.
        activity.commentNoticeTab.setBackgroundResource(R.drawable.o_notice_item);
        activity.allNoticeTab.setBackgroundColor(activity.getResources().getColor(R.color.solid_white));
        activity.giftNoticeTab.setBackgroundColor(activity.getResources().getColor(R.color.solid_white));
        activity.systemNoticeTab.setBackgroundColor(activity.getResources().getColor(R.color.solid_white));
        activity.attentionNoticeTab.setBackgroundColor(activity.getResources().getColor(R.color.solid_white));
        activity.allNoticeTab.setTextColor(activity.getResources().getColor(R.color.color_grey_02));
        activity.systemNoticeTab.setTextColor(activity.getResources().getColor(R.color.color_grey_02));
        activity.giftNoticeTab.setTextColor(activity.getResources().getColor(R.color.color_grey_02));
        activity.commentNoticeTab.setTextColor(activity.getResources().getColor(R.color.solid_white));
        activity.attentionNoticeTab.setTextColor(activity.getResources().getColor(R.color.color_grey_02));
        // Filter value that NoticeLoadMoreAdapter.loadMoreData passes to KtvApi.getNotices. Being
        // static, it is shared by every MyNoticeActivity instance.
        MyNoticeActivity.lastNoticeId = "3";
        // Reset so that paging restarts with the new filter. loadMoreData adds one before each
        // request.
        MyNoticeActivity.pageIndex = 1;
        // The filter and page are set before these calls, so any later loadMoreData request
        // already uses this tab's values.
        MyNoticeActivity.clearNoticeData(activity);
        MyNoticeActivity.resetLoadMore(activity);
        activity.loadNotices();
        activity.titleText.setText("评论通知");
        activity.noticeLayout.setVisibility(View.INVISIBLE);
        activity.isRefreshing = false;
    }

    final MyNoticeActivity activity;
}
