/*
 * Shows the logged-in user's achievement screen: a square album image, several counters, the
 * selected title, a gold total and a history list of earned titles. onCreate binds the views and
 * sets up the title bar and the two click areas. It then starts three KtvApi requests whose
 * callbacks each hold this activity. The package-level static methods showList, showTitle and
 * showGoldCount take the activity explicitly and write results into its views. A MiniPlayBar is
 * attached in onResume while audio is playing or paused, and detached otherwise and in onStop; a
 * result for request code 16 re-requests the title list.
 */
package cn.zendalia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.data.LoginManager;
import cn.zendalia.model.MyAchievement.MyAchievementResult;
import cn.zendalia.model.MyTitle;
import cn.zendalia.service.KtvApi;

import com.androidquery.callback.AjaxCallback;
import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.share.ShareHelper;
import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.Logger;
import com.telneto.ui.MiniPlayBarUtil;
import com.telneto.widget.MiniPlayBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAchievementActivity extends UIActivity {

	TextView accuScoreText; // 累计得分
	TextView rankText; // 排名
	/**
	 * showList appends one inflated history row to this container for each title it processes
	 * without error.
	 */
	LinearLayout itemContainer; // 已经解锁成就的容器
	/**
	 * Created in onCreate before any request is started, so showList can inflate rows with it once
	 * results arrive.
	 */
	LayoutInflater inflater;
	ImageView albumImage; // 专辑图片
	TextView songCount;
	TextView playCount;
	TextView giftCount; // 歌手爱心值
	TextView watchNum; // 观看数量
	TextView goldCount; // 金撒币
	TextView titleCount; // 头衔
	
	private TextView titleView;
	private View leftLayout;
	private View rightLayout;

	private ImageView leftImageViewBg;
	private ImageView leftImageView;
	private TextView leftTextView;

	ImageView rightImageViewBg;
	private ImageView rightImageView;
	private TextView rightTextView;
	
	private LinearLayout clickAreaDa; // 点击区域-称号
	private LinearLayout clickAreaGold; // 点击区域-金撒币
	
	private MiniPlayBar miniPlayBar;

	/**
	 * Built by a field initializer, so it already exists and holds this activity when onCreate
	 * passes it to getMyAchievement.
	 */
	private AjaxCallback<MyAchievementResult> achievementCallback = new MyAchievementCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		setContentView(R.layout.my_achievements);

		accuScoreText = (TextView) findViewById(R.id.accu_score_text);
		rankText = (TextView) findViewById(R.id.rank_text);
		itemContainer = (LinearLayout) findViewById(R.id.item_container);
		clickAreaDa = (LinearLayout) findViewById(R.id.click_area_da);
		clickAreaGold = (LinearLayout) findViewById(R.id.click_area_gold);
		albumImage = (ImageView) findViewById(R.id.album);
		songCount = (TextView) findViewById(R.id.song_count);
		playCount = (TextView) findViewById(R.id.play_count);
		giftCount = (TextView) findViewById(R.id.gift_count);
		watchNum = (TextView) findViewById(R.id.watch_num);
		goldCount = (TextView) findViewById(R.id.gold_count);
		titleCount = (TextView) findViewById(R.id.title_count);
		// 设置图片的高度==宽度 响应填满全屏
		ViewGroup.LayoutParams layoutParams = albumImage.getLayoutParams();
		// The album height is set to the screen width (index 0 of getScreenSize); for example, a
		// 720 px wide screen gives a 720 px tall image.
		int width = CommonUtil.getScreenSize(this)[0];
		layoutParams.height = width;
		albumImage.setLayoutParams(layoutParams);

		leftImageView = (ImageView) findViewById(R.id.left_imageView);
		leftImageViewBg = (ImageView) findViewById(R.id.left_imageView_bg);
		rightImageView = (ImageView) findViewById(R.id.right_imageView);
		rightImageViewBg = (ImageView) findViewById(R.id.right_imageView_bg);
		leftLayout = findViewById(R.id.left_layout);
		rightLayout = findViewById(R.id.right_layout);
		rightTextView = (TextView) findViewById(R.id.right_textView);
		leftTextView = (TextView) findViewById(R.id.left_textView);
		titleView = (TextView) findViewById(R.id.middle);

		// Both sides of the title bar show icons, not text: the left icon is return and the right
		// icon is share.
		rightTextView.setVisibility(View.INVISIBLE);
		rightImageView.setVisibility(View.VISIBLE);
		rightImageViewBg.setVisibility(View.VISIBLE);
		leftTextView.setVisibility(View.INVISIBLE);
		leftImageView.setVisibility(View.VISIBLE);
		leftImageViewBg.setVisibility(View.VISIBLE);

		// Only the background image views and the left layout take clicks; the icons on top pass
		// touches through, so the listeners below sit on the *Bg views.
		rightTextView.setClickable(false);
		leftTextView.setClickable(false);
		leftImageView.setClickable(false);
		rightImageView.setClickable(false);
		rightImageViewBg.setClickable(true);
		leftImageViewBg.setClickable(true);
		leftLayout.setClickable(true);

		titleView.setText(getResources().getString(R.string.str_my_achievement));
		leftImageView.setBackgroundResource(R.drawable.o_icon_title_return);
		rightImageView.setBackgroundResource(R.drawable.o_icon_title_share);
		
		//标题栏左键（关闭界面）
		leftImageViewBg.setOnClickListener(new MyAchievementCloseListener(this));
		
		//打开-我的称号列表
		clickAreaDa.setOnClickListener(new MyDesignationClickListener(this));
		
		//打开-我的金撒币列表
		clickAreaGold.setOnClickListener(new MyGoldClickListener(this));
		
		//标题栏右键（分享按钮）
		rightImageViewBg.setOnClickListener(new MyAchievementRefreshListener(this));

		// Created once here; onResume and onStop only attach or detach this same instance.
		miniPlayBar = new MiniPlayBar(this);

		// The three requests below run independently and their callbacks may arrive in any order;
		// the progress view is handed only to the achievement request.
		KtvApi.getMyAchievement(this, achievementCallback, findViewById(R.id.progress));

		KtvApi.getSingerGoldTotal(this, new MyAchievementTitleCallback(this), LoginManager.getLoginUid());

		loadAchievements();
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
	 * Requests the title history for LoginManager's uid; it is called from onCreate and again when
	 * request code 16 returns.
	 */
	private void loadAchievements() {
		KtvApi.getMyTitles(this, new MyAchievementRankCallback(this), LoginManager.getLoginUid());
	}

	// 把称号历史逐条加入列表
	static void showList(MyAchievementActivity activity, List list) {
		// The raw list is cast item by item to MyTitle, so each element must be a MyTitle or the
		// cast fails.
		for (int i = 0; i < list.size(); i++) {
			View itemView = activity.inflater.inflate(R.layout.item_designation_history, null);
			TextView historyText = (TextView) itemView.findViewById(R.id.history_text);
			MyTitle title = (MyTitle) list.get(i);
			String titleName = title.title;
			String courseId = title.course_id;
			String time = title.time;
			try {
				// 时间为毫秒数时转成日期
				if (time.indexOf("-") <= 0) {
					Date date = new Date(Long.parseLong(time));
					time = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5").format(date);
				}
				// courseId "8" selects one message template and every other value, including null,
				// selects the other; the title name is placed inside either one.
				if (courseId != null && courseId.equals("8")) {
					historyText.setText(time + "  \u53d1\u5e03\u7b2c\u4e00\u9996\u5355\u66f2\u300a" + titleName + "\u300b");
				} else {
					historyText.setText(time + "  \u83b7\u5f97\u201c" + titleName + "\u201d");
				}
				activity.itemContainer.addView(itemView);
			} catch (NumberFormatException e) {
				Logger.error(activity,
						"NumberFormatException happens in the method:showList in class:MyAchievementActivity");
				Toast.makeText(activity, "\u5e94\u7528\u7a0b\u5e8f\u9519\u8bef", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 显示当前选中的称号
	static void showTitle(MyAchievementActivity activity, int code, JSONObject result) {
		// A nonzero code or a null result shows an error toast instead of touching titleCount.
		if (code == 0 && result != null) {
			JSONArray array = result.optJSONArray("data");
			if (array.length() == 0) {
				activity.titleCount.setText("\u6682\u65e0\u79f0\u53f7");
			} else {
				// The loop does not stop at a match, so if several items have is_selected "1" the
				// last one's title remains; if none do, titleCount keeps its previous text.
				for (int i = 0; i < array.length(); i++) {
					try {
						JSONObject item = (JSONObject) array.get(i);
						if (item.optString("is_selected").equals("1")) {
							String title = item.optString("title");
							activity.titleCount.setText(title);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			Toast.makeText(activity, "\u83b7\u53d6\u79f0\u53f7\u9519\u8bef", Toast.LENGTH_SHORT).show();
		}
	}

	static void showGoldCount(MyAchievementActivity activity, int code, JSONObject result) {
		// optString returns an empty string for a missing key, so a result without totalCount
		// shows only the suffix.
		if (code == 0 && result != null) {
			String totalCount = result.optString("totalCount");
			activity.goldCount.setText(totalCount + "\u4e2a\u91d1\u5e01");
		} else {
			Toast.makeText(activity, "\u83b7\u53d6\u91d1\u5e01\u6570\u91cf\u9519\u8bef", Toast.LENGTH_SHORT).show();
		}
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

	/**
	 * Static and typed on Activity, so any activity can share the given view with the
	 * share_arc_content text.
	 */
	static void share(Activity activity, View view) {
		ShareHelper.share(activity, activity.getResources().getString(R.string.share_arc_content), view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 16 reloads the title history through loadAchievements; other request codes
		// are ignored here.
		if (requestCode == 16) { // 返回的时候刷新称号列表
			loadAchievements();
		}
	}
}
