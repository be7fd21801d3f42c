/*
 * Builds the home screen: a three-page ViewPager of hot records, hot stars and latest records,
 * with a TabView kept in step and title buttons for the menu and for sharing. All views are looked
 * up in onActivityCreated, so the package-visible fields that the listeners and IndexPagerAdapter
 * read stay null until then. Tab taps move the pager through TabSelectListener2, and page swipes
 * move the tab through PageChangeListener2. IndexPagerAdapter creates and clears the three page
 * views and stores them in the fields here.
 */
package cn.zendalia.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zendalia.R;
import cn.zendalia.views.HotRecordView;
import cn.zendalia.views.HotStarView;
import cn.zendalia.views.LatestRecordView;

import com.duowan.mktv.activity.UIFragment;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.widget.OnTabSelectedListener;
import com.duowan.mktv.widget.TabView;

public final class IndexFragment extends UIFragment {
	
	private ImageView leftImageView;
	private ImageView leftImageBg;
	private View leftLayout;
	
	/**
	 * PageChangeListener2 reads this to mark the tab of the selected page.
	 */
	TabView tabView;
	public ViewPager viewPager;
	
	private ImageView rightImageView;
	ImageView rightImageBg;
	private View rightLayout;
	/**
	 * This field and the two below are set by IndexPagerAdapter.instantiateItem and reset to null
	 * by destroyItem, so each is null while the pager does not hold that page, and readers must
	 * check for null.
	 */
	HotRecordView hotRecordView;
	HotStarView hotStarView;
	LatestRecordView latestRecordView;//最新录制界面
    
    /**
     * Created during field initialisation with this, and it reads viewPager only when a tab is
     * chosen, after onActivityCreated has set it.
     */
    private OnTabSelectedListener tabListener = new TabSelectListener2(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        Logger.verbose(this, "onCreateView");
        final View root = inflater.inflate(R.layout.index_fragment, container, false);
        return root;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        Logger.verbose(this, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        
        viewPager = (ViewPager) findView(R.id.view_flipper);
        
        leftImageView = (ImageView) findView(R.id.left_imageView);
        leftImageBg = (ImageView) findView(R.id.left_imageView_bg);
        leftLayout = findView(R.id.left_layout);
        
        rightImageView = (ImageView) findView(R.id.right_imageView);
        rightImageBg = (ImageView) findView(R.id.right_imageView_bg);
        rightLayout = findView(R.id.right_layout);
        
        // The icons are made unclickable and their backgrounds clickable, so taps land on the
        // background views that carry the listeners set below.
        leftImageView.setClickable(false);
        leftImageBg.setClickable(true);
        leftLayout.setClickable(true);
        
        rightImageView.setClickable(false);
        rightImageBg.setClickable(true);
        rightLayout.setClickable(true);
        
        leftImageView.setBackgroundResource(R.drawable.o_icon_title_set);
        rightImageView.setBackgroundResource(R.drawable.o_icon_title_share);

        tabView = (TabView) findView(R.id.tab);
        tabView.setOnTabSelectedListener(tabListener);
        // The title order must match page indexes 0, 1 and 2 as used by the pager adapter and both
        // listeners.
        tabView.setTitles(new String[]{getString(R.string.str_hot_record),
        		getString(R.string.str_hot_star),getString(R.string.str_latest_record)});
        
        leftImageBg.setOnClickListener(new MainMenuClickListener2(this));
        rightImageBg.setOnClickListener(new ShareClickListener2(this));
        
        // The adapter builds pages on demand, and setCurrentItem(0) starts on the hot record page,
        // whose first build loads its data.
        viewPager.setAdapter(new cn.zendalia.home.IndexPagerAdapter(this));//viewPager的初始化
        // Margin between pages, in pixels.
        viewPager.setPageMargin(5);
        viewPager.setOnPageChangeListener(new PageChangeListener2(this));
        viewPager.setCurrentItem(0);
    }

	@Override
	public final void onStart() {
		Logger.verbose(this, "onStart");
		super.onStart();
	}

	@Override
	public final void onAttach(Activity activity) {
		Logger.verbose(this, "onAttach");
		super.onAttach(activity);
	}
}
