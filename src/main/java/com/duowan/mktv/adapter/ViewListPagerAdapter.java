/*
 * Pages through a fixed list of prebuilt views. Each page's key is its view, so isViewFromObject
 * compares by identity, and instantiate and destroy just add and remove that view in the pager. No
 * state is saved or restored.
 */
package com.duowan.mktv.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ViewListPagerAdapter extends PagerAdapter {

    private List<View> views;

    /**
     * The list is kept, not copied, so changing it needs notifyDataSetChanged on this adapter.
     */
    public ViewListPagerAdapter(List<View> views) {
        this.views = views;
    }
    
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }
    
    public final void finishUpdate(View container) {
    }

    public final int getCount() {
        return this.views.size();
    }

    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(this.views.get(position), 0);
        return this.views.get(position);
    }
    
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    public final void restoreState(Parcelable state, ClassLoader loader) {
    }
    public final Parcelable saveState() {
        return null;
    }
    public final void startUpdate(View container) {
    }
    
}
