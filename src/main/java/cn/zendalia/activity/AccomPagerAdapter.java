/*
 * Supplies a ViewPager with three fixed pages, building each page view on demand and keeping the
 * live instance in a field of the owning ChooseAccomActivity. instantiateItem creates a fresh view
 * for positions 0, 1 and 2, adds it to the pager and returns the view itself as the page key.
 * destroyItem removes the instance currently held in the matching activity field and runs that
 * page's cleanup call. No pager state is saved or restored.
 */
package cn.zendalia.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import cn.zendalia.views.AccomStationView;
import cn.zendalia.views.LocalAccomView;
import cn.zendalia.views.MyRecordView;

public final class AccomPagerAdapter extends PagerAdapter {

    final ChooseAccomActivity activity;

    public AccomPagerAdapter(ChooseAccomActivity chooseAccomActivity) {
        super();
        activity = chooseAccomActivity;
    }

    /**
     * Cleanup differs per page: the page at 0 is refreshed, the page at 1 released and the page at
     * 2 has its adapter refreshed; positions outside 0 to 2 are ignored.
     */
    public final void destroyItem(View container, int position, Object object) {
        if (position == 0) {
            ((ViewPager) container).removeView(activity.accomStationView);
            activity.accomStationView.refresh();
            return;
        }
        if (position == 1) {
            ((ViewPager) container).removeView(activity.localAccomView);
            activity.localAccomView.release();
            return;
        }
        if (position == 2) {
            ((ViewPager) container).removeView(activity.myRecordView);
            activity.myRecordView.refreshAdapter();
        }
    }

    public final void finishUpdate(View container) {
    }

    public final int getCount() {
        return 3;
    }

    /**
     * Each call builds a new view and overwrites the activity field, so destroyItem acts on the
     * instance created most recently for that position. Positions other than 0 to 2 add nothing
     * and return null.
     */
    public final Object instantiateItem(View container, int position) {
        LinearLayout page = null;
        if (position == 0) {
            activity.accomStationView = new AccomStationView(activity.getContext());
            page = activity.accomStationView;
            ((ViewPager) container).addView(activity.accomStationView);
        } else if (position == 1) {
            activity.localAccomView = new LocalAccomView(activity.getContext());
            page = activity.localAccomView;
            ((ViewPager) container).addView(activity.localAccomView);
        } else if (position == 2) {
            activity.myRecordView = new MyRecordView(activity.getContext());
            page = activity.myRecordView;
            ((ViewPager) container).addView(activity.myRecordView);
        }
        return page;

    }

    /**
     * The identity check works because instantiateItem returns the page view itself as its key.
     */
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public final void restoreState(Parcelable parcelable, ClassLoader classloader) {

    }

    public final Parcelable saveState() {
        return null;
    }

    public final void startUpdate(View view) {

    }
}
