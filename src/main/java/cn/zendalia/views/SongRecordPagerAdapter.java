/*
 * Supplies the three pages of SongRecordView's pager: MyLatestPlayView at 0, MyDownloadView at 1
 * and MyLikeView at 2. instantiateItem builds each page fresh and stores it back into the matching
 * SongRecordView field, so getPageView returns the instance the pager created last. destroyItem
 * removes a page from the container and calls release on it. The page view itself serves as the
 * key object, which is why isViewFromObject is a plain identity test.
 */
package cn.zendalia.views;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.duowan.mktv.utils.Logger;

public final class SongRecordPagerAdapter extends PagerAdapter {
    final SongRecordView view;

    public SongRecordPagerAdapter(SongRecordView recordView) {
        super();
        view = recordView;
    }

    public final void destroyItem(View container, int position, Object object) {
        Logger.verbose(this, new StringBuilder("SongrecordView :")
                .append(container).append(" ,").append(position).append(" , ")
                .append(object).toString());
        if (position == 0) {
            ((ViewPager) container).removeView(view.latestPlayView);
            view.latestPlayView.release();
        } else if (position == 1) {
            ((ViewPager) container).removeView(view.downloadView);
            view.downloadView.release();
        } else if (position == 2) {
            ((ViewPager) container).removeView(view.likeView);
            view.likeView.release();
        }
    }

    public final void finishUpdate(View container) {
    }

    /**
     * The count is fixed at 3, matching the three positions that instantiateItem, destroyItem and
     * getPageView handle; any other position yields null or does nothing.
     */
    public final int getCount() {
        return 3;
    }

    public final Object instantiateItem(View container, int position) {
        if (position == 0) {
            view.latestPlayView = new MyLatestPlayView(view.getContext());
            ((ViewPager) container).addView(view.latestPlayView);
            return view.latestPlayView;
        } else if (position == 1) {
            view.downloadView = new MyDownloadView(view.getContext());
            ((ViewPager) container).addView(view.downloadView);
            return view.downloadView;
        } else if (position == 2) {
            view.likeView = new MyLikeView(view.getContext());
            ((ViewPager) container).addView(view.likeView);
            return view.likeView;
        } else {
            return null;
        }
    }

    public final boolean isViewFromObject(View page, Object object) {
        boolean flag = false;
        if (page == object) {
            flag = true;
        }
        return flag;
    }

    public final void restoreState(Parcelable state, ClassLoader loader) {
    }

    public final Parcelable saveState() {
        // Returning null here, and ignoring restoreState, means no pager state is kept and pages
        // are rebuilt from scratch.
        return null;
    }

    public final void startUpdate(View container) {
    }

    public final View getPageView(int position) {
        if (position == 0) {
            return view.latestPlayView;
        } else if (position == 1) {
            return view.downloadView;
        } else if (position == 2) {
            return view.likeView;
        } else {
            return null;
        }
    }
}
