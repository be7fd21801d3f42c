package cn.zendalia.views;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.duowan.mktv.utils.Logger;

/**
 * Three fixed pages: 0 latest-played, 1 downloads, 2 liked. Each page view is stored on
 * SongRecordView so other code can reach it.
 */
public final class SongRecordPagerAdapter extends PagerAdapter {
    final SongRecordView view;

    public SongRecordPagerAdapter(SongRecordView songrecordview) {
        super();
        view = songrecordview;
    }

    public final void destroyItem(View view1, int i, Object obj) {
        StringBuilder stringbuilder = new StringBuilder("SongrecordView :")
                .append(view1).append(" ,").append(i).append(" , ")
                .append(obj);
        String s = stringbuilder.toString();
        Logger.verbose(this, s);
        // Removes the page and releases it. The field still refers to the released view until the
        // page is instantiated again.
        if (i == 0) {
            ((ViewPager) view1).removeView(view.latestPlayView);
            view.latestPlayView.release();
        } else if (i == 1) {
            ((ViewPager) view1).removeView(view.downloadView);
            view.downloadView.release();
        } else if (i == 2) {
            ((ViewPager) view1).removeView(view.likeView);
            view.likeView.release();
        }
    }

    public final void finishUpdate(View view1) {
    }

    public final int getCount() {
        return 3;
    }

    /**
     * Each call builds a new page view and replaces the previous one stored in the field.
     * Positions outside 0..2 return null.
     */
    public final Object instantiateItem(View view1, int i) {
        if (i == 0) {
            view.latestPlayView = new MyLatestPlayView(view.getContext());
            ((ViewPager) view1).addView(view.latestPlayView);
            return view.latestPlayView;
        } else if (i == 1) {
            view.downloadView = new MyDownloadView(view.getContext());
            ((ViewPager) view1).addView(view.downloadView);
            return view.downloadView;
        } else if (i == 2) {
            view.likeView = new MyLikeView(view.getContext());
            ((ViewPager) view1).addView(view.likeView);
            return view.likeView;
        } else {
            return null;
        }
    }

    /**
     * Pages are their own keys, because instantiateItem returns the view it added.
     */
    public final boolean isViewFromObject(View view1, Object obj) {
        boolean flag = false;
        if (view1 == obj) {
            flag = true;
        }
        return flag;
    }

    public final void restoreState(Parcelable parcelable, ClassLoader classloader) {
    }

    /**
     * Returning null means no pager state is saved, so pages are rebuilt on restore.
     */
    public final Parcelable saveState() {
        return null;
    }

    public final void startUpdate(View view1) {
    }

    /**
     * May return null if the page has not been instantiated yet, or for a position outside 0..2.
     */
    public final View getPageView(int i) {
        if (i == 0) {
            return view.latestPlayView;
        } else if (i == 1) {
            return view.downloadView;
        } else if (i == 2) {
            return view.likeView;
        } else {
            return null;
        }
    }
}
