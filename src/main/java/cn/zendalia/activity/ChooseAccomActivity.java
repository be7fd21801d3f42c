/*
 * Hosts three pages in a ViewPager beneath a TabView, whose three titles come from string
 * resources. Tab selections and page changes go to separate listener objects, each holding this
 * activity. A NetworkMonitor is registered while the activity is resumed and released on destroy.
 * The mini play bar is attached on resume when audio is playing or paused, and removed on stop.
 */
package cn.zendalia.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.views.AccomStationView;
import cn.zendalia.views.LocalAccomView;
import cn.zendalia.views.MyRecordView;

import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.utils.NetworkMonitor;
import com.duowan.mktv.widget.OnTabSelectedListener;
import com.duowan.mktv.widget.TabView;
import com.telneto.ui.MiniPlayBarUtil;
import com.telneto.widget.MiniPlayBar;

public class ChooseAccomActivity extends UIActivity {
	ViewPager viewPager;

	TabView tabView;
	AccomStationView accomStationView;
	MyRecordView myRecordView;
	LocalAccomView localAccomView;
	private ImageView leftImageBg;
	private ImageView leftImage;
	private ImageView rightImageBg;
	private ImageView rightImage;
	private View rightLayout;
	private View leftLayout;
	private NetworkMonitor networkMonitor;
	/**
	 * Created along with the activity, so it already exists when onCreate gives it to the tab
	 * view.
	 */
	private OnTabSelectedListener tabSelectedListener = new ChooseAccomTabListener(this);
	
	
	private MiniPlayBar miniPlayBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_accom_activity);
		leftImage = (ImageView) findViewById(R.id.left_imageView);
		leftImageBg = (ImageView) findViewById(R.id.left_imageView_bg);
		leftLayout = findViewById(R.id.left_layout);
		rightImage = (ImageView) findViewById(R.id.right_imageView);
		rightImageBg = (ImageView) findViewById(R.id.right_imageView_bg);
		rightLayout = findViewById(R.id.right_layout);
		// The right header slot is hidden, leaving only the back control active in the header.
		rightLayout.setVisibility(View.GONE);
		leftImage.setClickable(false);
		leftImageBg.setClickable(true);
		leftLayout.setClickable(true);
		leftImage.setBackgroundResource(R.drawable.o_icon_title_return);
		leftImageBg.setOnClickListener(new BackClickListener2(this));
		tabView = (TabView)findViewById(R.id.tab);
		tabView.setOnTabSelectedListener(tabSelectedListener);
		viewPager = (ViewPager) findViewById(R.id.view_flipper);
		viewPager.setAdapter(new AccomPagerAdapter(this));
		viewPager.setOnPageChangeListener(new ChooseAccomPageChangeListener(this));
		// The pager opens on its first page.
		viewPager.setCurrentItem(0);
		
		tabView.setTitles(new String[]{getString(R.string.str_accom_station), getString(R.string.str_downloaded_accom), getString(R.string.str_my_record)});
		// Created once here. It is registered in onResume, unregistered in onPause and released in
		// onDestroy.
		networkMonitor = new NetworkMonitor();

		miniPlayBar = new MiniPlayBar(this);
	}

	@Override
	protected void onResume() {
		// Registration happens before super.onResume. onPause mirrors this by unregistering before
		// super.onPause.
		networkMonitor.register();
		super.onResume();
		// Attaches the bar at the bottom only when the audio service exists and is playing or
		// paused.
		if (KtvApp.getAudioService() != null) {
			if (KtvApp.getAudioService().isPlaying()
					|| KtvApp.getAudioService().isPaused()) {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.BOTTOM;
				MiniPlayBarUtil.attachTo(miniPlayBar, this, params);
			}
		}
	}

	@Override
	protected void onPause() {
		networkMonitor.unregister();
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The bar is removed in onStop rather than onPause, so it stays while the activity is only
		// partly hidden. Because onResume can attach it again, attach and remove are not strictly
		// paired.
		miniPlayBar.removeFromParent();
	}

	@Override
	protected void onDestroy() {
		// The monitor is released and the reference dropped before the superclass teardown.
		this.networkMonitor.release();
		this.networkMonitor = null;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity first. The transition override has to follow
		// that call to apply to this exit.
		super.onBackPressed();
		// 重写下关闭动画
		this.overridePendingTransition(R.anim.slide_push_bottom_in,
				R.anim.slide_push_bottom_out);
	}
}
