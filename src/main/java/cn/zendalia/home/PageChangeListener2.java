/*
 * Keeps the home tab in step with swiped pages and loads a page's data the first time it is shown.
 * It skips pages the pager has not built and pages that already hold data.
 */
package cn.zendalia.home;

import android.support.v4.view.ViewPager;

final class PageChangeListener2 implements ViewPager.OnPageChangeListener {

	final IndexFragment fragment;
	PageChangeListener2(IndexFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public final void onPageSelected(int position) {
		// Index 0, 1 and 2 map to the left, middle and right tab, and other indexes do nothing
		// because the adapter has only three pages.
		switch (position) {
			case 0: {
				fragment.tabView.selectLeft(true);
				if (fragment.hotRecordView != null && //界面存在且还没有数据时，读取数据
						!fragment.hotRecordView.hasRecords()) {
					fragment.hotRecordView.loadData();
				}
				break;
			}
			case 1: {
				fragment.tabView.selectMid(true);
				if (fragment.hotStarView != null &&//界面存在且还没有数据时，读取数据
						!fragment.hotStarView.hasStars()) {
					fragment.hotStarView.loadData();
				}
				break;
			}
			case 2: {
				fragment.tabView.selectRight(true);
				if (fragment.latestRecordView != null && //界面存在且还没有数据时，读取数据
						!fragment.latestRecordView.hasRecords()) {
					fragment.latestRecordView.loadData();
				}
				break;
			}
		}
	}

}
