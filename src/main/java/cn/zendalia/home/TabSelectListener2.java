/*
 * Moves the home ViewPager to the page of the chosen tab with a smooth scroll, sending left to 0,
 * middle to 1 and right to 2. When the page changes, PageChangeListener2 updates the tab and loads
 * that page's data.
 */
package cn.zendalia.home;

import com.duowan.mktv.widget.OnTabSelectedListener;
import com.duowan.mktv.widget.TabPosition;

final class TabSelectListener2 implements OnTabSelectedListener {

	final IndexFragment fragment;
	TabSelectListener2(IndexFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onTabSelected(TabPosition tabPosition) {
		if (TabPosition.TAB_RIGHT == tabPosition) {
			fragment.viewPager.setCurrentItem(2, true);
        } else if (TabPosition.TAB_MID == tabPosition) {
        	fragment.viewPager.setCurrentItem(1, true);
        } else if (TabPosition.TAB_LEFT == tabPosition) {
        	fragment.viewPager.setCurrentItem(0, true);
        }
	}

}
