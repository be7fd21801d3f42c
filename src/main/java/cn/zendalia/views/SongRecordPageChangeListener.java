/*
 * Forwards only page-selected events from the ViewPager to SongRecordView.onPageSelected; scroll
 * progress and scroll-state changes are ignored.
 */
package cn.zendalia.views;

import android.support.v4.view.ViewPager;

class SongRecordPageChangeListener implements
        ViewPager.OnPageChangeListener {
    final SongRecordView view;

    SongRecordPageChangeListener(SongRecordView songrecordview) {
        super();
        view = songrecordview;
    }

    public void onPageScrolled(int i, float f, int j) {
    }

    public void onPageScrollStateChanged(int i) {
    }

    public void onPageSelected(int i) {
        view.onPageSelected(i);
    }
}
