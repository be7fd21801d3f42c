/*
 * Shows a song ranking and lets the user play from it. onCreate reads the rank name and jump page
 * and sets up a title bar with a back button and a play-all button. It then either feeds two
 * built-in SongRankInfo entries straight into SongRankCallback or requests page 1 from KtvApi. The
 * callback hands the reply to showRankResult, which fills the list through SongRankAdapter wrapped
 * in SongRankPagingAdapter. Static helpers, which take the activity as an argument, turn the
 * listed songs into LatestPlay records and save them as recent plays, open RecordPlayActivity for
 * one record, or queue a list in the audio service.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import cn.zendalia.data.LatestPlayManager;
import cn.zendalia.model.LatestPlay;
import cn.zendalia.model.SongRankInfo;
import cn.zendalia.model.SongRankInfo.SongRankInfoResult;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.ToastUtils;
import com.telneto.ui.MiniPlayBarUtil;
import com.telneto.widget.MiniPlayBar;

import java.util.ArrayList;
import java.util.List;

public class SongRankActivity extends UIActivity {
	private String rankName;
	private MiniPlayBar miniPlayBar;
	private ImageView leftImage;
	private ImageView leftImageBg;
	private TextView leftText;
	private TextView titleText;

	ListView listView;
	private int page = 1;
	/* views for showing no contents */
	private LinearLayout emptyLayout;

	private View progressView;

	/* for debugging */
	static boolean useMockData = false;
	String jumpPage;

	/** 播放全部键 */
	View playAllView;

	/** 编辑歌单键 */
	private View editSongListView;

	Handler handler = new SongRankHandler(this);

	ArrayList<LatestPlay> latestPlays = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singer_opus_list);

		Intent intent = getIntent();
		rankName = intent.getStringExtra("rank_name");
		jumpPage = intent.getStringExtra("jump_page");
		leftImage = (ImageView) findViewById(R.id.left_imageView);
		leftImageBg = (ImageView) findViewById(R.id.left_imageView_bg);
		leftText = (TextView) findViewById(R.id.left_textView);
		titleText = (TextView) findViewById(R.id.middle);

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
		playAllView = findViewById(R.id.all_play);
		editSongListView = findViewById(R.id.edit_song_list);
		// This layout includes an edit-song-list button, which this screen hides.
		editSongListView.setVisibility(View.GONE);
		emptyLayout = (LinearLayout) findViewById(R.id.layout_no_opus);
		miniPlayBar = new MiniPlayBar(this);

		leftImageBg.setOnClickListener(new SongRankCloseListener(this));
		playAllView.setOnClickListener(new SongRankPlayAllListener(this));
		listView.setOnItemClickListener(new SongRankItemClickListener(this));

		AjaxCallback<SongRankInfo.SongRankInfoResult> cb = new SongRankCallback(
				this);

		// The mock branch calls the callback synchronously with a 200 status and a two-song
		// result. The list is therefore filled during onCreate without any network request.
		if (useMockData) {
			final SongRankInfo mock1 = new SongRankInfo();
			mock1.gift_count = "25";
			mock1.icon = "group14/M00/05/6A/2hDjulCZnkQAAAAAAAB3bQ-Oc2Y076.jpg";
			mock1.ktv_lyric_id = "1117";
			mock1.nick = "测试用户A";
			mock1.save_path = "group14/M00/1A/30/2hDjulCg9SwAAAAAABZWOmVb6tc120.aac";
			mock1.sex = "F";
			mock1.singer_id = "341807251";
			mock1.song_id = "7929536";
			mock1.song_name = "胆小鬼";

			final SongRankInfo mock2 = new SongRankInfo();
			mock2.gift_count = "33";
			mock2.icon = "group14/M00/1A/97/2hDjulChDvgAAAAAAABVXXZBVkQ314.jpg";
			mock2.ktv_lyric_id = "4597";
			mock2.nick = "测试用户B";
			mock2.save_path = "group14/M00/0C/02/2hDjulCbtYkAAAAAABejCmN_HSY677.aac";
			mock2.sex = "M";
			mock2.singer_id = "311323452";
			mock2.song_id = "7873412";
			mock2.song_name = "孤枕难眠";

			// SongRankInfoResult is an inner class, so an enclosing SongRankInfo instance is
			// needed to construct it.
			final SongRankInfo.SongRankInfoResult result = new SongRankInfo().new SongRankInfoResult();
			result.result = 0;
			result.data.add(mock1);
			result.data.add(mock2);
			// The empty URL is only a placeholder argument; the callback receives the result
			// object directly.
			cb.callback("", result, new AjaxStatus(200, ""));
		} else {
			KtvApi.getSongRanking(this, jumpPage, cb, page, progressView);
		}

	}

	/**
	 * Follows the same rules as the singer ranking. A result code of 0 with a non-null data list
	 * is success. Non-empty data installs a fresh adapter pair, and empty data shows the no-opus
	 * layout. Any other result code, or a null data list, only shows a toast.
	 */
	protected final void showRankResult(SongRankInfo.SongRankInfoResult result) {
		if (result.result == 0 && result.data != null) {
			if (result.data.size() > 0) {
				emptyLayout.setVisibility(View.GONE);
				if(listView.getAdapter() != null){
					listView.setAdapter(null);
				}
				SongRankAdapter songAdapter = new SongRankAdapter(this, this,
						result.data);
				SongRankPagingAdapter pagingAdapter = new SongRankPagingAdapter(
						this, this, songAdapter);
				listView.setAdapter(pagingAdapter);
			} else {
				emptyLayout.setVisibility(View.VISIBLE);
			}
		} else {
			ToastUtils.showToast("服务器错误，请稍后重试", Toast.LENGTH_SHORT, null);
		}
	}

	/** 将列表中的歌曲转换为最近播放记录并保存 */
	static ArrayList<LatestPlay> buildLatestPlays(SongRankActivity activity) {
		// Copies each listed song, in list order, into a LatestPlay record, saves the whole batch,
		// then returns it. Precondition: showRankResult must already have set a
		// SongRankPagingAdapter. Before that, or after only empty replies, getAdapter returns null
		// and this cast cannot succeed.
		List<SongRankInfo> infos = ((SongRankPagingAdapter) activity.listView
				.getAdapter()).getSongs();
		ArrayList<LatestPlay> plays = new ArrayList<LatestPlay>();
		int size = infos.size();
		for (int i = 0; i < size; i++) {
			SongRankInfo info = infos.get(i);
			LatestPlay log = new LatestPlay();
			log.singerid = info.singer_id;
			log.songid = info.song_id;
			log.accid = info.ktv_lyric_id;
			// Lyric and song local paths are left null, so only the URLs are filled in. songurl is
			// built from save_path through CommonUtil.withStaticHost.
			log.lyricurl = info.ktv_lyric_save_path;
			log.lyricpath = null;
			log.singericon = info.icon;
			log.singername = info.nick;
			log.songid = info.song_id;
			log.songname = info.song_name;
			log.songpath = null;
			log.songurl = CommonUtil.withStaticHost(info.save_path);
			plays.add(log);
		}
		// Saving happens before the list is returned, so every caller that builds the plays also
		// records them as recently played.
		activity.saveLatestPlays(plays);
		return plays;
	}

	/**
	 * Walks the batch from last to first, so the first song in the list is the last one passed to
	 * LatestPlayManager. Each record is stored through this activity's database helper.
	 */
	private void saveLatestPlays(final ArrayList<LatestPlay> plays) {
		for (int i = plays.size() - 1; i >= 0; i--) {
			LatestPlay log = plays.get(i);
			LatestPlayManager.addLatestPlay(this.getHelper(), log.accid,
					log.lyricurl, log.lyricpath, log.singericon, log.singerid,
					log.singername, log.songid, log.songname, log.songpath,
					log.songurl);
		}
	}

	/**
	 * Does nothing for a null play. Otherwise it opens RecordPlayActivity with play mode 32 and
	 * the record under the SongInfo extra key, using request code 1.
	 */
	static void startRecordPlay(SongRankActivity activity, LatestPlay play) {
		if (play != null) {
			Intent intent = new Intent(activity, RecordPlayActivity.class);
			intent.putExtra("playMode", 32);
			intent.putExtra("com.zendalia.activity.RecordPlayActivity.ex.SongInfo", play);
			activity.startActivityForResult(intent, 1);
		}
	}

	/**
	 * The raw list is handed to the audio service with the same mode value 32 used for single
	 * playback. If the service is not available, the call is skipped without any notice.
	 */
	static void playAll(ArrayList list) {
		if (KtvApp.getAudioService() != null) {
			KtvApp.getAudioService().addSongs(list, false, 32);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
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
