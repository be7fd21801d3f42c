/*
 * Hosts two swipeable pages, cared-for singers first and followers second, under a tab strip whose
 * titles follow the same order. Tab selections and page swipes go to separate listener classes
 * that get this activity. Index 0 and 1 therefore name the same page in both the tabs and the
 * pager. The header has a back control on the left and a text button on the right; a share icon is
 * set on the right image, but that image stays hidden. A mini play bar follows the audio service
 * state across onResume and onStop.
 */
package cn.zendalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.views.MyCareSingerView;
import cn.zendalia.views.MyFansView;

import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.adapter.ViewListPagerAdapter;
import com.duowan.mktv.share.ShareUtil;
import com.duowan.mktv.widget.OnTabSelectedListener;
import com.duowan.mktv.widget.TabView;
import com.telneto.ui.MiniPlayBarUtil;
import com.telneto.widget.MiniPlayBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MyFriendsActivity
 */
public class MyFriendsActivity extends UIActivity{

    ViewPager viewPager;
    private List<View> pages;
    private ImageView leftImage;
    private ImageView rightImage;
    private ImageView leftBackground;
    private ImageView rightBackground;
    private View leftLayout;
    private View rightLayout;
    TextView rightText;
	TabView tabView;
	private MiniPlayBar miniPlayBar;
	/**
	 * Built when the activity is constructed, before onCreate hands it to the tab view.
	 */
	private OnTabSelectedListener tabListener = new FriendsTabChangeListener(this);

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.tab_head_and_viewpager);
		leftImage = (ImageView) findViewById(R.id.left_imageView);
        leftBackground = (ImageView) findViewById(R.id.left_imageView_bg);
        leftLayout = findViewById(R.id.left_layout);
        rightImage = (ImageView) findViewById(R.id.right_imageView);
        rightBackground = (ImageView) findViewById(R.id.right_imageView_bg);
        // GONE takes the right image and its background out of the layout, leaving the right text
        // as the only visible control on that side.
        rightImage.setVisibility(View.GONE);
        rightBackground.setVisibility(View.GONE);
        rightLayout = findViewById(R.id.right_layout);
		rightText = (TextView) findViewById(R.id.right_textView);
        rightText.setVisibility(View.VISIBLE);

        leftImage.setClickable(false);
        rightImage.setClickable(false);
        rightBackground.setClickable(true);
        leftBackground.setClickable(true);
        leftLayout.setClickable(true);
        leftImage.setBackgroundResource(R.drawable.o_icon_title_return);
        rightImage.setBackgroundResource(R.drawable.o_icon_title_share);

		tabView = (TabView) findViewById(R.id.tab);
		// The title order must match the order in which pages are added below, or a tab would
		// select the wrong page.
		String[] headers = { getString(R.string.my_caring_singers), getString(R.string.str_my_followers) };
		tabView.setTitles(headers);
		tabView.setOnTabSelectedListener(tabListener);

        if (leftBackground != null) {
            leftBackground.setOnClickListener(new FriendsBackClickListener(this));
        }

		if (null != rightText) {
			rightText.setOnClickListener(new FriendsRefreshClickListener(this));
		}
		
		viewPager = (ViewPager) findViewById(R.id.view_flipper);
		viewPager.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.o_content_bg));
		pages = new ArrayList<View>();
		pages.add(new MyCareSingerView(this));
		pages.add(new MyFansView(this));
		viewPager.setAdapter(new ViewListPagerAdapter(pages));
        // The margin is in pixels and is the gap shown between pages during a swipe.
        viewPager.setPageMargin(10);
		viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new FriendsPageChangeListener(this));

		miniPlayBar = new MiniPlayBar(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (KtvApp.getAudioService() != null
				&& (KtvApp.getAudioService().isPlaying() || KtvApp.getAudioService()
						.isPaused())) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.BOTTOM;
			MiniPlayBarUtil.attachTo(miniPlayBar, this, params);
		} else {
			miniPlayBar.removeFromParent();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		miniPlayBar.removeFromParent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Shares the invite text resource through ShareUtil and passes the given view along. It is
	 * static and takes the activity as an argument instead of using an instance.
	 */
	static void shareInvite(Activity activity, View view) {
		ShareUtil.share(activity, activity.getResources().getString(R.string.share_invite_content), view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
