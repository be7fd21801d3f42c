/*
 * Shows one singer ranking as a list. onCreate reads the rank name and jump page from the
 * launching intent, sets up a title bar with a back button, and asks KtvApi for page 1 of the
 * ranking, passing the progress view along with the request. The reply reaches showRankResult
 * through SingerRankCallback. That method either fills the list through a paging adapter, shows
 * the empty layout, or shows a server-error toast. A mini play bar is laid over the bottom of the
 * screen on resume while audio is playing or paused, and it is taken off again on stop.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.model.SingerRankInfo.SingerRankInfoResult;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.utils.ToastUtils;
import com.telneto.ui.MiniPlayBarUtil;
import com.telneto.widget.MiniPlayBar;

public class SingerRankActivity extends UIActivity {
	private int rankType = -1;
	private int page = 1;
	private String rankName;

	private MiniPlayBar miniPlayBar;
	private ImageView leftImage;
	private ImageView leftImageBg;
	private View leftLayout;
	private TextView leftText;
	private TextView titleText;

	ListView listView;

	/* views for showing no contents */
	private LinearLayout emptyLayout;
	private TextView noContentsText;

	private View progressView;
	String jumpPage;
	/* for debugging */
	private static boolean useMockData = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.head_and_listview);

		Intent intent = getIntent();
		rankType = intent.getIntExtra("type", -1);
		rankName = intent.getStringExtra("rank_name");
		jumpPage = intent.getStringExtra("jump_page");
		leftImage = (ImageView) findViewById(R.id.left_imageView);
		leftImageBg = (ImageView) findViewById(R.id.left_imageView_bg);
		leftLayout = findViewById(R.id.left_layout);
		leftText = (TextView) findViewById(R.id.left_textView);
		titleText = (TextView) findViewById(R.id.middle);

		// Back button setup: the text slot is hidden and the icon is drawn over its background
		// image. Only the background image is made clickable, so it alone receives the close
		// listener below.
		leftText.setVisibility(View.INVISIBLE);
		leftImage.setVisibility(View.VISIBLE);
		leftImageBg.setVisibility(View.VISIBLE);
		leftText.setClickable(false);
		leftImageBg.setClickable(true);
		leftImage.setClickable(false);
		leftImage.setBackgroundResource(R.drawable.o_icon_title_return);
		titleText.setText(rankName);

		listView = (ListView) findViewById(R.id.list);
		progressView = findViewById(R.id.progress);

		emptyLayout = (LinearLayout) findViewById(R.id.layout_no_contents);
		noContentsText = ((TextView) findViewById(R.id.no_contents));
		noContentsText.setText("暂无达人");
		miniPlayBar = new MiniPlayBar(this);

		leftImageBg.setOnClickListener(new SingerRankCloseListener(this));
		listView.setOnItemClickListener(new SingerRankItemClickListener(this));

		// With mock data switched on, no request is made at all and the list stays empty.
		if (!useMockData) {
			SingerRankCallback cb = new SingerRankCallback(
					this);
			// jumpPage is passed through from the intent unchanged, and page is still 1 at this
			// point.
			KtvApi.getSingerRanking(this, jumpPage, cb, page, progressView);
		}
	}

	/**
	 * Called with the parsed ranking reply. A result code of 0 with a non-null data list counts as
	 * success. Non-empty data installs SingerRankAdapter wrapped in SingerRankPagingAdapter, and
	 * empty data shows the no-contents layout. Anything else, including a null reply, only shows a
	 * toast and leaves the list as it was.
	 */
	protected final void showRankResult(
			SingerRankInfoResult singerRankInfoResult) {
		if (singerRankInfoResult != null
				&& singerRankInfoResult.result == 0
				&& singerRankInfoResult != null
				&& singerRankInfoResult.data != null) {
			if (singerRankInfoResult.data.size() > 0) {
				emptyLayout.setVisibility(View.GONE);
				// Any adapter left from an earlier reply is detached first, so the new adapter
				// pair is built from this reply's data alone.
				if(listView.getAdapter() != null){
					listView.setAdapter(null);
				}
				SingerRankAdapter adapter = new SingerRankAdapter(this,
						this, singerRankInfoResult.data);
				SingerRankPagingAdapter pagingAdapter = new SingerRankPagingAdapter(
						this, this, adapter);
				listView.setAdapter(pagingAdapter);
			} else {
				// no opus
				emptyLayout.setVisibility(View.VISIBLE);
			}
		} else {
			ToastUtils.showToast("服务器错误，请稍后重试", Toast.LENGTH_SHORT, null);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The bar is attached only when the audio service exists and is either playing or paused.
		// Otherwise onResume leaves the bar as it is, and onStop removes it each time the activity
		// leaves the screen.
		if (KtvApp.getAudioService() != null
				&& (KtvApp.getAudioService().isPlaying() || KtvApp.getAudioService()
						.isPaused())) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.BOTTOM;
			MiniPlayBarUtil.attachTo(miniPlayBar, this, params);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		miniPlayBar.removeFromParent();
	}
}
