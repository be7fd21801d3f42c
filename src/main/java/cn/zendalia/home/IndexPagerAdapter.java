/*
 * Supplies the three home pages to the ViewPager, building a fresh view for a position when the
 * pager asks and dropping it when the page is destroyed. Each view is stored in the matching
 * IndexFragment field so PageChangeListener2 can reach it. Only the first build of the hot record
 * page loads data here, and the other pages load when they are selected.
 */
package cn.zendalia.home;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.zendalia.views.HotRecordView;
import cn.zendalia.views.HotStarView;
import cn.zendalia.views.LatestRecordView;

import com.duowan.mktv.utils.Logger;

public final class IndexPagerAdapter extends PagerAdapter {

	final IndexFragment fragment;

	public IndexPagerAdapter(IndexFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		Logger.verbose(this, "destroyItem " + position);
		// Clearing the data and nulling the field make PageChangeListener2 skip this page until it
		// is built again.
		if (position == 0) {
			container.removeView(fragment.hotRecordView);
			fragment.hotRecordView.clearRecords();
			fragment.hotRecordView = null;
        } else if (position == 1) {
			container.removeView(fragment.hotStarView);
			fragment.hotStarView.clearStars();
			fragment.hotStarView = null;
        } else if (position == 2) {
			container.removeView(fragment.latestRecordView);
			fragment.latestRecordView.clearRecords();
			
			fragment.latestRecordView = null;
        } 
	}

	@Override
	public int getCount() {
		return 3;
	}

	/**
	 * Set to false after the first build of page 0, so a rebuilt page 0 waits until it is selected
	 * to load.
	 */
	private boolean firstItem = true;
	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		Logger.verbose(this, "instantiateItem "+position);
        if (position == 0) {
			fragment.hotRecordView = new HotRecordView(fragment.getHostContext());
			((ViewPager)container).addView(fragment.hotRecordView);
			if (firstItem) {
				firstItem = false;
				fragment.hotRecordView.loadData();
			}
			return fragment.hotRecordView;
        } else if (position == 1) {
        	fragment.hotStarView = new HotStarView(fragment.getHostContext());
        	((ViewPager)container).addView(fragment.hotStarView);
			return fragment.hotStarView;
        } else if (position == 2) {
			fragment.latestRecordView = new LatestRecordView(fragment.getHostContext());
			((ViewPager)container).addView(fragment.latestRecordView);
			return fragment.latestRecordView;
        } 
		// Not reached for positions 0 to 2, which are the only ones getCount allows.
		return null;
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		// Each item object is its page view, so identity is the match.
		return view == object;
	}
}
