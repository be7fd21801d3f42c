/*
 * Click handler for the system-notice tab of MyNoticeActivity. It highlights this tab and sets the
 * static filter and page counter. It then clears the list and load-more state and reloads. Finally
 * it sets the title and hides noticeLayout.
 */
package cn.zendalia.activity;

import android.view.View;

import cn.zendalia.R;

final class SystemNoticeTabListener implements View.OnClickListener {
    SystemNoticeTabListener(MyNoticeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Only this tab gets the selection drawable and white text; the other four get a white
        // background and grey text.
        activity.systemNoticeTab.setBackgroundResource(R.drawable.o_notice_item);
        activity.allNoticeTab.setBackgroundColor(activity.getResources().getColor(R.color.solid_white));
        activity.giftNoticeTab.setBackgroundColor(activity.getResources().getColor(R.color.solid_white));
        activity.commentNoticeTab.setBackgroundColor(activity.getResources().getColor(R.color.solid_white));
        activity.attentionNoticeTab.setBackgroundColor(activity.getResources().getColor(R.color.solid_white));
        activity.allNoticeTab.setTextColor(activity.getResources().getColor(R.color.color_grey_02));
        activity.systemNoticeTab.setTextColor(activity.getResources().getColor(R.color.solid_white));
        activity.giftNoticeTab.setTextColor(activity.getResources().getColor(R.color.color_grey_02));
        activity.commentNoticeTab.setTextColor(activity.getResources().getColor(R.color.color_grey_02));
        activity.attentionNoticeTab.setTextColor(activity.getResources().getColor(R.color.color_grey_02));
        // Static filter value that NoticeLoadMoreAdapter.loadMoreData passes to KtvApi.getNotices
        // with each page request.
        MyNoticeActivity.lastNoticeId = "1";
        // Reset so that paging restarts with the new filter. loadMoreData adds one before each
        // request.
        MyNoticeActivity.pageIndex = 1;
        // Filter and page are updated first, so any later loadMoreData request uses the system
        // filter.
        MyNoticeActivity.clearNoticeData(activity);
        MyNoticeActivity.resetLoadMore(activity);
        activity.loadNotices();
        activity.titleText.setText("系统通知");
        activity.noticeLayout.setVisibility(View.INVISIBLE);
        activity.isRefreshing = false;
    }

    final MyNoticeActivity activity;
}
