package cn.zendalia.home;

import android.view.View;

import com.duowan.mktv.widget.OnTabSelectedListener;
import com.duowan.mktv.widget.TabPosition;

/**
 * Moves the pager when a header tab is picked; page changes then come back through
 * PageChangeListener.
 */
final class TabSelectListener implements OnTabSelectedListener {

    final CareAndNoticeFragment owner;

    TabSelectListener(CareAndNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onTabSelected(final TabPosition position) {
        if (TabPosition.TAB_RIGHT == position) {
            if (owner.pager.getCurrentItem() == 1) {
                // A tap on the notice tab while its page is shown opens or closes the notice
                // filter bar.
                owner.careToggleListener.onClick(owner.tabRight);
            } else {
                // Animated move to page 1, the notice page.
                owner.pager.setCurrentItem(1, true);
            }
        } else {
            owner.pager.setCurrentItem(0, true);
            // Leaving the notice page also hides the notice filter bar.
            owner.noticeLayout.setVisibility(View.GONE);
        }
    }
}
