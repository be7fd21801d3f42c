/*
 * Maps the selected tab of a three-tab bar to a ViewPager page with smooth scrolling: right goes
 * to page 2, middle to page 1, and any other value, null included, to page 0.
 */
package cn.zendalia.activity;

import com.duowan.mktv.widget.OnTabSelectedListener;
import com.duowan.mktv.widget.TabPosition;

final class ChooseAccomTabListener implements OnTabSelectedListener {
	ChooseAccomTabListener(ChooseAccomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabSelected(TabPosition position) {
		if (TabPosition.TAB_RIGHT == position)
			activity.viewPager.setCurrentItem(2, true);
		else if (TabPosition.TAB_MID == position)
			activity.viewPager.setCurrentItem(1, true);
		else
			activity.viewPager.setCurrentItem(0, true);
	}

	final ChooseAccomActivity activity;
}
