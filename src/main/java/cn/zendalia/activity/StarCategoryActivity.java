/*
 * Shows the fixed list of singer categories. onCreate sets up a title bar with a back button and
 * fills the list with StarCategoryAdapter, built from titleResIds. Item clicks go to
 * StarCategoryItemClickListener. titleResIds is public because StarListActivity indexes it with
 * its star_list_type extra to title its screen. The order of the entries is therefore what links a
 * category number to its title there.
 */
package cn.zendalia.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.KtvApp;
import cn.zendalia.R;

import com.duowan.mktv.activity.UIActivity;
import com.telneto.ui.MiniPlayBarUtil;
import com.telneto.widget.MiniPlayBar;

public class StarCategoryActivity extends UIActivity {

	/** 歌手分类 */
	public static int[] titleResIds = { R.string.str_all,
			R.string.str_male_singer, R.string.str_female_singer,
			R.string.str_group_singer };

	private MiniPlayBar miniPlayBar;

	private ImageView leftImage;
	private ImageView leftImageBg;
	private View leftLayout;
	private TextView leftText;
	private TextView titleText;

	private StarCategoryAdapter adapter;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.star_category_activity);

		leftImage = (ImageView) findViewById(R.id.left_imageView);
		leftImageBg = (ImageView) findViewById(R.id.left_imageView_bg);
		leftLayout = findViewById(R.id.left_layout);
		leftText = (TextView) findViewById(R.id.left_textView);
		titleText = (TextView) findViewById(R.id.middle);

		leftText.setVisibility(View.INVISIBLE);
		leftImage.setVisibility(View.VISIBLE);
		leftImageBg.setVisibility(View.VISIBLE);
		leftText.setClickable(false);
		leftImageBg.setClickable(true);
		leftImage.setClickable(false);
		leftImage.setBackgroundResource(R.drawable.o_icon_title_return);
		titleText.setText(getResources().getString(
				R.string.str_request_music_by_star));

		miniPlayBar = new MiniPlayBar(this);

		leftImageBg.setOnClickListener(new StarCategoryCloseListener(this));

		// The adapter gets the resource ids themselves, so the rows follow the array order: all,
		// male, female, group.
		adapter = new StarCategoryAdapter(this, titleResIds);
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new StarCategoryItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Unlike the ranking screens, this one also removes the bar on resume when nothing is
		// playing or paused. As a result, the bar is only ever shown while there is audio to
		// control.
		if (KtvApp.getAudioService() != null
				&& (KtvApp.getAudioService().isPlaying() || KtvApp.getAudioService()
						.isPaused())) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.BOTTOM;
			MiniPlayBarUtil.attachTo(miniPlayBar, this, params);
		} else {
			miniPlayBar.removeFromParent();
		}
	}

	/**
	 * Removing the bar here as well keeps it from staying attached while another screen is in
	 * front.
	 */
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
