/*
 * Shows the logged-in user's list of titles. onCreate sets up a title bar with only a back button
 * and requests the titles for LoginManager's uid through a DesignationListCallback that holds this
 * activity. listView and noDesignationLayout are package-visible and can be reached from classes
 * in this package such as that callback. The MiniPlayBar is attached in onResume while audio plays
 * or is paused, and removed otherwise and in onStop.
 */
package cn.zendalia.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.data.LoginManager;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.activity.UIActivity;
import com.telneto.ui.MiniPlayBarUtil;
import com.telneto.widget.MiniPlayBar;

public class MyDesignationActivity extends UIActivity {
	ListView listView;
	LinearLayout noDesignationLayout;

	private TextView titleView;
	private View leftLayout;

	private ImageView leftImageViewBg;
	private ImageView leftImageView;
	private TextView leftTextView;

	private MiniPlayBar miniPlayBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_designation);

		listView = (ListView) findViewById(R.id.list);

		noDesignationLayout = (LinearLayout) findViewById(R.id.layout_no_designation);

		leftImageView = (ImageView) findViewById(R.id.left_imageView);
		leftImageViewBg = (ImageView) findViewById(R.id.left_imageView_bg);
		leftLayout = findViewById(R.id.left_layout);
		leftTextView = (TextView) findViewById(R.id.left_textView);

		titleView = (TextView) findViewById(R.id.middle);

		// Only the return icon is shown on the left, and only its background view takes clicks,
		// which close the screen through DesignationFinishListener.
		leftTextView.setVisibility(View.INVISIBLE);
		leftImageView.setVisibility(View.VISIBLE);
		leftImageViewBg.setVisibility(View.VISIBLE);

		leftTextView.setClickable(false);
		leftImageViewBg.setClickable(true);
		leftImageView.setClickable(false);

		leftImageView.setBackgroundResource(R.drawable.o_icon_title_return);

		titleView.setText(getResources().getString(R.string.my_designation));

		miniPlayBar = new MiniPlayBar(this);

		// Fired once per onCreate; nothing in this class requests the titles again on resume.
		KtvApi.getMyTitles(this, new DesignationListCallback(this), LoginManager.getLoginUid());

		leftImageViewBg.setOnClickListener(new DesignationFinishListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The bar is docked at the bottom, full width, only while the audio service exists and is
		// playing or paused.
		if (KtvApp.getAudioService() != null && (KtvApp.getAudioService().isPlaying() || KtvApp.getAudioService().isPaused())) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.BOTTOM;
			MiniPlayBarUtil.attachTo(miniPlayBar, this, lp);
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
}
