/*
 * Handles a tap on the "attention" notice filter. It gives that button the highlighted drawable
 * and white text and returns the other four filters to a white background with grey text. It then
 * switches noticeView to filter id "2", resets its paging and reloads it.
 */
package cn.zendalia.home;

import android.view.View;

import cn.zendalia.R;

final class AttentionNoticeClickListener implements View.OnClickListener {
    final CareAndNoticeFragment owner;

    AttentionNoticeClickListener(CareAndNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.attentionNotice.setBackgroundResource(R.drawable.o_notice_item);
        owner.allNotice.setBackgroundColor(owner.getResources().getColor(
                R.color.solid_white));
        owner.giftNotice.setBackgroundColor(owner.getResources().getColor(
                R.color.solid_white));
        owner.commentNotice.setBackgroundColor(owner.getResources().getColor(
                R.color.solid_white));
        owner.systemNotice.setBackgroundColor(owner.getResources().getColor(
                R.color.solid_white));
        owner.allNotice.setTextColor(owner.getResources().getColor(
                R.color.color_grey_02));
        owner.systemNotice.setTextColor(owner.getResources().getColor(
                R.color.color_grey_02));
        owner.giftNotice.setTextColor(owner.getResources().getColor(
                R.color.color_grey_02));
        owner.commentNotice.setTextColor(owner.getResources().getColor(
                R.color.color_grey_02));
        owner.attentionNotice.setTextColor(owner.getResources().getColor(
                R.color.solid_white));
        // Id, hasMore and page are all reset before reload(), so that the first request uses the
        // new filter from its start.
        owner.noticeView.setLastId("2");
        owner.noticeView.resetHasMore();
        owner.noticeView.resetPage();
        owner.noticeView.reload();
        owner.tabRight.setText("关注通知");
        // The filter bar closes after a choice, and the refreshing flag is set to false to match,
        // so the next tab toggle opens the bar instead of closing it.
        owner.noticeLayout.setVisibility(View.INVISIBLE);
        owner.noticeView.setRefreshing(false);
    }

}
