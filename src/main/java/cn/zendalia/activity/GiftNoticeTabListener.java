/*
 * Click handler for the gift-notice tab of MyNoticeActivity. It highlights this tab and sets the
 * static filter and page counter. It then empties the list, resets load-more and reloads. Finally
 * it updates the title and hides noticeLayout.
 */
package cn.zendalia.activity;

import android.view.View;

import cn.zendalia.R;

final class GiftNoticeTabListener implements View.OnClickListener {
    GiftNoticeTabListener(MyNoticeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Only this tab gets the selection drawable and white text; the other four are set to a
        // white background and grey text.
        activity.giftNoticeTab.setBackgroundResource(R.drawable.o_notice_item);
        activity.allNoticeTab.setBackgroundColor(activity.getResources().getColor(R.color.solid_white));
        activity.systemNoticeTab.setBackgroundColor(activity.getResources().getColor(R.color.solid_white));
        activity.commentNoticeTab.setBackgroundColor(activity.getResources().getColor(R.color.solid_white));
        activity.attentionNoticeTab.setBackgroundColor(activity.getResources().getColor(R.color.solid_white));
        activity.allNoticeTab.setTextColor(activity.getResources().getColor(R.color.color_grey_02));
        activity.systemNoticeTab.setTextColor(activity.getResources().getColor(R.color.color_grey_02));
        activity.giftNoticeTab.setTextColor(activity.getResources().getColor(R.color.solid_white));
        activity.commentNoticeTab.setTextColor(activity.getResources().getColor(R.color.color_grey_02));
        activity.attentionNoticeTab.setTextColor(activity.getResources().getColor(R.color.color_grey_02));
        // Static filter value that NoticeLoadMoreAdapter.loadMoreData sends to KtvApi.getNotices
        // with each page request.
        MyNoticeActivity.lastNoticeId = "4";
        // Reset so that paging restarts with the new filter. loadMoreData adds one before each
        // request.
        MyNoticeActivity.pageIndex = 1;
        // These run after filter and page are set, so any later loadMoreData request uses the gift
        // filter.
        MyNoticeActivity.clearNoticeData(activity);
        MyNoticeActivity.resetLoadMore(activity);
        activity.loadNotices();
        activity.titleText.setText("礼物通知");
        activity.noticeLayout.setVisibility(View.INVISIBLE);
        activity.isRefreshing = false;
    }

    final MyNoticeActivity activity;
}
