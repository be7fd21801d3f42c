/*
 * Shows the accompaniments of one singer and keeps their local state current. onCreate reads
 * star_id and star_name, shows the loading indicator and requests page 1 of that singer's music
 * through AccompListCallback. showAccompList builds AccompListAdapter2 from the reply together
 * with the locally stored accompaniments, then wraps it in AccompPagingAdapter. While the activity
 * is resumed, AccompDownloadReceiver listens for four download service broadcasts.
 * refreshLocalAccomp updates the cached local entry for one accompaniment and redraws the list.
 * The mini play bar is attached on resume while audio is playing or paused, and removed on stop.
 */
package cn.zendalia.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.model.AccompInfo;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.Logger;
import com.telneto.ui.MiniPlayBarUtil;
import com.telneto.widget.MiniPlayBar;

import java.util.List;

public class StarMusicListActivity extends UIActivity {
	/** 歌手 */
	long starId = -1;

	/** 第几页 */
	int page = 1;

	private MiniPlayBar miniPlayBar;

	private ImageView leftImage;
	private ImageView leftImageBg;
	private View leftLayout;
	private TextView leftText;
	private TextView titleText;

	AccompListAdapter2 adapter;
	ListView listView;

	/** 加载中提示 */
	View loadingIndicator;

	/**
	 * Registered in onResume and unregistered in onPause, so broadcasts that arrive while the
	 * activity is paused are not received. The two calls must stay paired, because unregistering a
	 * receiver that is not registered throws.
	 */
	private BroadcastReceiver downloadReceiver = new AccompDownloadReceiver(
			this);

	private IntentFilter downloadFilter;

	/** 是否是进入该界面后第一次加载 */
	boolean firstLoad = true;

	AccompPagingAdapter pagingAdapter;

	List<AccompInfo> accompList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.star_music_list_activity);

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
		loadingIndicator = findViewById(R.id.fullscreen_loading_indicator);

		Intent intent = getIntent();
		if (intent != null) {
			starId = intent.getLongExtra("star_id", -1);
		}
		// A missing star_id is only logged, and the request below still goes out with -1 as the
		// singer id.
		if (starId == -1) {
			Logger.error(this, "Robin invalid starListType: " + starId);
		}

		leftImageBg.setOnClickListener(new CloseClickListener3(this));

		String starName = intent.getStringExtra("star_name");

		// Replaces the generic title set above with the singer name from the intent.
		titleText.setText(starName);
		listView = (ListView) findViewById(R.id.listview);
		miniPlayBar = new MiniPlayBar(this);

		// The progress, done, cancel and error actions of the download service all reach the same
		// receiver.
		downloadFilter = new IntentFilter();
		downloadFilter
				.addAction("cn.zendalia.service.DownloadService.PROGRESS_ACTION");
		downloadFilter.addAction("cn.zendalia.service.DownloadService.DONE_ACTION");
		downloadFilter.addAction("cn.zendalia.service.DownloadService.CANCEL_ACTION");
		downloadFilter.addAction("cn.zendalia.service.DownloadService.ERROR_ACTION");
		loadingIndicator.setVisibility(View.VISIBLE);
		// The singer id is sent as a string together with the current page, which starts at 1.
		KtvApi.getMusicBySinger(this, new AccompListCallback(this),
				String.valueOf(starId), page);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerReceiver(downloadReceiver, downloadFilter);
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
	protected void onPause() {
		super.onPause();
		unregisterReceiver(downloadReceiver);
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
	 * Each non-null reply replaces both adapters. Local accompaniment info is read again at this
	 * point, so the new rows start from what is currently stored. A null list leaves the current
	 * adapters untouched.
	 */
	static void showAccompList(StarMusicListActivity activity, List list) {
		if (list != null) {
			List<LocalAccompInfo> localAccomps = CommonUtil.getLocalAccompInfoList(activity);
			activity.adapter = new AccompListAdapter2(activity, activity, list, localAccomps);
			activity.pagingAdapter = new AccompPagingAdapter(activity, activity, activity.adapter);
			activity.listView.setAdapter(activity.pagingAdapter);
		}
	}

	/**
	 * Requires showAccompList to have already installed an adapter. When the helper finds a local
	 * record for the id, that record is cached in the adapter; the list is redrawn either way.
	 */
	static void refreshLocalAccomp(StarMusicListActivity activity, String accompId, OrmHelper helper) {
		LocalAccompInfo info = CommonUtil.getLocalAccompInfo(helper, accompId);
		if (info != null) {
			activity.adapter.cacheLocalInfo(info);
		}
		activity.adapter.notifyDataSetChanged();
	}

	/**
	 * Only lowers the flag. firstLoad starts true for each new activity instance, and nothing in
	 * this class sets it back to true.
	 */
	static void clearFirstLoad(StarMusicListActivity activity) {
		activity.firstLoad = false;
	}
}
