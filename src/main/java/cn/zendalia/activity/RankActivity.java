/*
 * Ranking list screen: onCreate sets up the title bar and sends back and item taps to listener
 * objects. It asks KtvApi for the ranking, passing a RankCallback and the progress bar, only while
 * the static loaded flag is false. showRankResult shows a toast on a nonzero result code, the
 * empty view for an empty list, or a fresh RankAdapter otherwise. Each onResume attaches a
 * MiniPlayBar at the bottom while the audio service is playing or paused, and onStop removes it.
 */
package cn.zendalia.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.model.RankInfo.RankInfoResult;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.utils.ToastUtils;
import com.telneto.ui.MiniPlayBarUtil;
import com.telneto.widget.MiniPlayBar;

public class RankActivity extends UIActivity {

	private LinearLayout emptyLayout;
	ListView rankList;
	private TextView noContentsText;
	private ProgressBar progressBar;
	private ImageView leftImageViewBg;
	private ImageView leftImageView;
	private TextView leftTextView;
	private TextView middleTitle;

	private RankAdapter rankAdapter;

	private MiniPlayBar miniPlayBar;

	/**
	 * 排行榜是否已经载入
	 */
	private static boolean loaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.head_and_listview);
		leftImageView = (ImageView) findViewById(R.id.left_imageView);
		leftImageViewBg = (ImageView) findViewById(R.id.left_imageView_bg);
		leftTextView = (TextView) findViewById(R.id.left_textView);
		middleTitle = (TextView) findViewById(R.id.middle);

		leftTextView.setVisibility(View.INVISIBLE);
		leftImageView.setVisibility(View.VISIBLE);
		leftImageViewBg.setVisibility(View.VISIBLE);
		leftTextView.setClickable(false);
		leftImageViewBg.setClickable(true);
		leftImageView.setClickable(false);
		leftImageView.setBackgroundResource(R.drawable.o_icon_title_return);
		middleTitle.setText("排行榜");

		emptyLayout = (LinearLayout) findViewById(R.id.layout_no_contents);
		rankList = (ListView) findViewById(R.id.list);
		noContentsText = (TextView) findViewById(R.id.no_contents);
		noContentsText.setText("暂无排行榜");
		progressBar = (ProgressBar) findViewById(R.id.progress);
		// Built once per activity and attached or removed as playback state requires.
		miniPlayBar = new MiniPlayBar(this);

		leftImageViewBg.setOnClickListener(new RankFinishListener(this));

		rankList.setOnItemClickListener(new RankItemClickListener(this));
		if (!loaded) {
			KtvApi.getKtvRanking(this, new RankCallback(this), progressBar);
		}
	}

	protected final void showRankResult(RankInfoResult resultMsg) {

		// A nonzero result code counts as failure; the list and the empty view keep their current
		// state.
		if (resultMsg.result != 0) {
			ToastUtils.showToast("获取排行榜失败，请稍后重试", Toast.LENGTH_SHORT, null);
		} else {
			// The old adapter is dropped before the new data is applied, so an empty result leaves
			// no stale rows.
			if (rankList.getAdapter() != null) {
				rankList.setAdapter(null);
			}
			// On result 0 the data list is expected to be non-null.
			if (resultMsg.data.size() == 0) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				emptyLayout.setVisibility(View.GONE);

				rankAdapter = new RankAdapter(this, this, resultMsg.data);
				rankList.setAdapter(rankAdapter);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The service is null-checked first; either playing or paused counts as having something
		// to control.
		if (KtvApp.getAudioService() != null
				&& (KtvApp.getAudioService().isPlaying() || KtvApp.getAudioService()
						.isPaused())) {
			// Full width with content height, placed at the bottom of a FrameLayout parent.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.BOTTOM;
			MiniPlayBarUtil.attachTo(miniPlayBar, this, params);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Matches the attach in onResume, so the bar is off screen while the activity is stopped.
		miniPlayBar.removeFromParent();
	}
}
