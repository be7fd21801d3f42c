package cn.zendalia.home;

import android.view.View;

/**
 * Opens or closes the notice filter bar; closing it may reload notices.
 */
final class CareToggleClickListener implements View.OnClickListener {
    final CareAndNoticeFragment owner;

    CareToggleClickListener(CareAndNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.noticeView.updateFilterButtons();
        // Flips the visibility flag first; the branch below reads the new state.
        owner.noticeView.setFilterVisible(!owner.noticeView.isFilterVisible());
        if (owner.noticeView.isFilterVisible()) {
            // 显示按钮
            owner.noticeLayout.setVisibility(View.VISIBLE);
        } else {
            owner.noticeLayout.setVisibility(View.INVISIBLE);
            // A reload is started only when one is needed and none is running, so rapid toggling
            // does not stack requests.
            if (owner.noticeView.needsReload() && !owner.noticeView.isReloading()) {
                owner.noticeView.reloadNotices();
            } else {
                owner.noticeView.updateFilterButtons();
            }
        }
    }
}
