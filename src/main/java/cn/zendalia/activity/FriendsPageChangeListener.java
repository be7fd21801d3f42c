package cn.zendalia.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the tab header in step with the page swiped to; the tabs are selected silently so they do
 * not move the pager again.
 */
final class FriendsPageChangeListener implements ViewPager.OnPageChangeListener {
    final MyFriendsActivity activity;

    FriendsPageChangeListener(MyFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }

    @Override
    public final void onPageScrolled(final int position, final float offset, final int offsetPixels) {
    }

    @Override
    public final void onPageSelected(final int position) {
        // Page 0 maps to the left tab, and any other page to the right, matching the two pages
        // FriendsTabChangeListener moves between.
        if (position == 0) {
            activity.tabView.selectLeft(true);
        } else {
            activity.tabView.selectRight(true);
        }
    }
}
