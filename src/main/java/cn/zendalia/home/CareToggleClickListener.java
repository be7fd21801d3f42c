/*
 * Opens or closes the notice filter bar, using noticeView's refreshing flag as the open state:
 * true means the bar is shown. When the bar closes, the empty hint is shown again only if
 * noticeView reports more data but no notices.
 */
package cn.zendalia.home;

import android.view.View;

final class CareToggleClickListener implements View.OnClickListener {
    final CareAndNoticeFragment owner;

    CareToggleClickListener(CareAndNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The empty hint is cleared first so it never overlaps the open bar. The closing branch
        // then decides whether to restore it.
        owner.noticeView.hideEmpty();
        // Flip the flag and then read it back. For example, false becomes true, which takes the
        // visible branch.
        owner.noticeView.setRefreshing(!owner.noticeView.getRefreshing());
        if (owner.noticeView.getRefreshing()) {
            // 显示按钮
            owner.noticeLayout.setVisibility(View.VISIBLE);
        } else {
            owner.noticeLayout.setVisibility(View.INVISIBLE);
            // The empty hint comes back only while the list has nothing to show.
            if (owner.noticeView.getHasMore() && !owner.noticeView.getHasNotices()) {
                owner.noticeView.showEmpty();
            } else {
                owner.noticeView.hideEmpty();
            }
        }
    }
}
