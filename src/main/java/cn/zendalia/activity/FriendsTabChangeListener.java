package cn.zendalia.activity;

import com.duowan.mktv.widget.OnTabSelectedListener;
import com.duowan.mktv.widget.TabPosition;

/**
 * Moves the pager when a header tab is picked: the left tab shows the followed singers, the right
 * tab the fans.
 */
final class FriendsTabChangeListener implements OnTabSelectedListener {
    final MyFriendsActivity activity;

    FriendsTabChangeListener(MyFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(final TabPosition position) {
        // Any position other than TAB_RIGHT, including null, goes to page 0; both moves are
        // animated.
        if (TabPosition.TAB_RIGHT == position) {
            activity.viewPager.setCurrentItem(1, true);
        } else {
            activity.viewPager.setCurrentItem(0, true);
        }
    }
}
