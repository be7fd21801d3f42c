/*
 * Handles a tap on the "system" notice filter. That button gets the highlight drawable and white
 * text, and the other four return to a white background and grey text. noticeView is then pointed
 * at filter id "1", its paging is reset, and it reloads from the start.
 */
package cn.zendalia.home;

import android.view.View;

import cn.zendalia.R;

final class SystemNoticeClickListener implements View.OnClickListener {

    final CareAndNoticeFragment owner;

    SystemNoticeClickListener(CareAndNoticeFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        owner.systemNotice.setBackgroundResource(R.drawable.o_notice_item);
        owner.allNotice.setBackgroundColor(owner.getResources().getColor(
                R.color.solid_white));
        owner.giftNotice.setBackgroundColor(owner.getResources().getColor(
                R.color.solid_white));
        owner.commentNotice.setBackgroundColor(owner.getResources().getColor(
                R.color.solid_white));
        owner.attentionNotice.setBackgroundColor(owner.getResources().getColor(
                R.color.solid_white));
        owner.allNotice.setTextColor(owner.getResources().getColor(
                R.color.color_grey_02));
        owner.giftNotice.setTextColor(owner.getResources().getColor(
                R.color.color_grey_02));
        owner.commentNotice.setTextColor(owner.getResources().getColor(
                R.color.color_grey_02));
        owner.attentionNotice.setTextColor(owner.getResources().getColor(
                R.color.color_grey_02));
        owner.systemNotice.setTextColor(owner.getResources().getColor(
                R.color.solid_white));
        // The id, hasMore and page are reset before reload(), so the first fetch for this filter
        // starts at its beginning.
        owner.noticeView.setLastId("1");
        owner.noticeView.resetHasMore();
        owner.noticeView.resetPage();
        owner.noticeView.reload();
        owner.tabRight.setText("系统通知");
        // The filter bar closes and refreshing is set to false together, so the notice tab's next
        // toggle flips the flag to true and shows the bar.
        owner.noticeLayout.setVisibility(View.INVISIBLE);
        owner.noticeView.setRefreshing(false);
    }

}
