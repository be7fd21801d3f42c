/*
 * Click handler for the all-notices tab of MyNoticeActivity. It highlights this tab and sets the
 * title. It then stores the filter and page counter in static fields, clears the list and
 * load-more state, reloads and hides noticeLayout.
 */
package cn.zendalia.activity;

import android.view.View;

import cn.zendalia.R;

final class NoticeAllTabListener implements View.OnClickListener {
    NoticeAllTabListener(MyNoticeActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Only this tab gets the selection drawable and white text; the system, gift, comment and
        // follow tabs get a white background and grey text.
        activity.allNoticeTab.setBackgroundResource(R.drawable.o_notice_item);
        activity.systemNoticeTab.setBackgroundColor(activity.getResources().getColor(R.color.solid_white));
        activity.giftNoticeTab.setBackgroundColor(activity.getResources().getColor(R.color.solid_white));
        activity.commentNoticeTab.setBackgroundColor(activity.getResources().getColor(R.color.solid_white));
        activity.attentionNoticeTab.setBackgroundColor(activity.getResources().getColor(R.color.solid_white));
        activity.allNoticeTab.setTextColor(activity.getResources().getColor(R.color.solid_white));
        activity.systemNoticeTab.setTextColor(activity.getResources().getColor(R.color.color_grey_02));
        activity.giftNoticeTab.setTextColor(activity.getResources().getColor(R.color.color_grey_02));
        activity.commentNoticeTab.setTextColor(activity.getResources().getColor(R.color.color_grey_02));
        activity.attentionNoticeTab.setTextColor(activity.getResources().getColor(R.color.color_grey_02));
        activity.titleText.setText("全部通知");
        // Static filter value passed by NoticeLoadMoreAdapter.loadMoreData to KtvApi.getNotices.
        MyNoticeActivity.lastNoticeId = "0";
        // Set to 1 because NoticeLoadMoreAdapter.loadMoreData adds one before each further request.
        MyNoticeActivity.pageIndex = 1;
        // Filter and page are set before these calls, so any later loadMoreData request starts
        // from this tab's values.
        MyNoticeActivity.clearNoticeData(activity);
        MyNoticeActivity.resetLoadMore(activity);
        activity.loadNotices();
        activity.noticeLayout.setVisibility(View.INVISIBLE);
        activity.isRefreshing = false;
    }

    final MyNoticeActivity activity;
}
