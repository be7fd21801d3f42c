/*
 * Keeps CareAndNoticeFragment's tab highlight, notice flag and filter bar in step whenever the
 * pager settles on a page. Scroll events are ignored. Page 0 is the cared-songs page and page 1 is
 * the notices page, matching the order in which pages were added.
 */
package cn.zendalia.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.zendalia.activity.MainActivity;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final CareAndNoticeFragment owner;

    PageChangeListener(CareAndNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }

    @Override
    public final void onPageScrolled(final int position, final float offset, final int offsetPixels) {
    }

    @Override
    public final void onPageSelected(final int position) {
        switch (position) {
            case 0:
                owner.noticeSelected = false;
                owner.tabView.selectLeft(true);
                // Leaving the notices page removes the filter bar from layout and hides the left
                // tab's count badge.
                owner.noticeLayout.setVisibility(View.GONE);
                owner.tabLeftCount.setVisibility(View.INVISIBLE);
                break;
            case 1:
                owner.noticeSelected = true;
                owner.tabView.selectRight(true);
                // Only when the activity's request code is 16 does showing notices reset that code
                // and ask the activity to update notices, so the update runs once for each time
                // the code is set.
                if (((MainActivity)owner.getHostContext()).getRequestCode() == 16) {
                    ((MainActivity)owner.getHostContext()).resetRequestCode();
                    ((MainActivity)owner.getHostContext()).updateNotices();
                }
                break;
            default:
                break;
        }
    }
}
