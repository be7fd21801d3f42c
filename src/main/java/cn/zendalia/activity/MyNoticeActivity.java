/*
 * Lists the user's notices. onCreate resets the paging state, binds the back button, the tab strip
 * and the list to listener objects, and requests the first page through KtvApi.getNotices.
 * NoticeCallback passes the result to showNotices, which builds a NoticeListAdapter wrapped in a
 * NoticeLoadMoreAdapter and toggles an empty-state layout. A mini player bar is attached at the
 * bottom on resume while audio is playing or paused, and removed on stop. Static helpers let the
 * listener classes clear the data source, reset load-more and open a category dialog.
 */
package cn.zendalia.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.model.NoticeInfo;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.utils.Logger;
import com.telneto.ui.MiniPlayBarUtil;
import com.telneto.widget.MiniPlayBar;

/**
 * 通知列表界面
 * 
 */
public class MyNoticeActivity extends UIActivity {
	TextView titleText;
	private ImageView leftImageBg;
	private ImageView leftImage;
	private ListView noticeList;
	RelativeLayout clickArea;
	/** 查询关键字布局 **/
	LinearLayout noticeLayout;
	TextView allNoticeTab;
	TextView systemNoticeTab;
	TextView giftNoticeTab;
	TextView commentNoticeTab;
	TextView attentionNoticeTab;
	LinearLayout emptyLayout;
	private NoticeLoadMoreAdapter noticeAdapter;
	private MiniPlayBar miniPlayBar;
	boolean isRefreshing = false;
	// 数据源
	NoticeListAdapter noticeDataSource = null;
	// 当前页数
	static int pageIndex = 1;
	// 上次最后一个
	static String lastNoticeId = "0";
	// 能否装入更多数据
	boolean canLoadMore = true;
	// 是否有通知
	boolean hasNotice = false;

	/**
	 * Clears the reference to the data source; showNotices assigns a fresh one each time it runs.
	 */
	static void clearNoticeData(MyNoticeActivity activity) {
		activity.noticeDataSource = null;
	}

	static void resetLoadMore(MyNoticeActivity activity) {
		activity.canLoadMore = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_notice);

		try {
			// pageIndex and lastNoticeId are static, so they are reset here to start each visit
			// from page 1 with "0" as the last-seen id.
			lastNoticeId = "0";
			pageIndex = 1;
			canLoadMore = true;
		} catch (NumberFormatException e) {
			Toast.makeText(this, "应用程序错误", Toast.LENGTH_SHORT).show();
			Logger.error(this,
					"NumberFormatException happens in MyNoticeActivity iniData!");
		}

		noticeList = (ListView) findViewById(R.id.list);
		clickArea = (RelativeLayout) findViewById(R.id.click_area);
		/** 查询关键字布局 **/
		noticeLayout = (LinearLayout) findViewById(R.id.notice_layout);
		allNoticeTab = (TextView) findViewById(R.id.all_notice);
		systemNoticeTab = (TextView) findViewById(R.id.system_notice);
		giftNoticeTab = (TextView) findViewById(R.id.gift_notice);
		commentNoticeTab = (TextView) findViewById(R.id.comment_notice);
		attentionNoticeTab = (TextView) findViewById(R.id.attention_notice);
		emptyLayout = (LinearLayout) findViewById(R.id.layout_no_notice);
		titleText = (TextView) findViewById(R.id.title);
		// 标题栏返回按钮
		this.leftImage = (ImageView) findViewById(R.id.left_imageView);
		this.leftImageBg = (ImageView) findViewById(R.id.left_imageView_bg);
		this.leftImageBg.setClickable(true);
		this.leftImage.setClickable(false);
		this.leftImage.setBackgroundResource(R.drawable.o_icon_title_return);

		leftImageBg.setOnClickListener(new CloseNoticeClickListener(this));
		clickArea.setOnClickListener(new SearchToggleClickListener(this));
		allNoticeTab.setOnClickListener(new NoticeAllTabListener(this));
		systemNoticeTab.setOnClickListener(new SystemNoticeTabListener(this));
		giftNoticeTab.setOnClickListener(new GiftNoticeTabListener(this));
		commentNoticeTab.setOnClickListener(new CommentNoticeTabListener(this));
		attentionNoticeTab.setOnClickListener(new FollowNoticeTabListener(this));
		noticeList.setOnTouchListener(new NoticeTouchListener(this));
		noticeList.setOnItemClickListener(new NoticeItemClickListener(this));
		// Created once per activity; onResume decides whether it is attached.
		miniPlayBar = new MiniPlayBar(this);
		loadNotices();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Detached on stop so the bar does not stay in this window; onResume decides again when
		// the screen returns.
		miniPlayBar.removeFromParent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The bar is shown only when an audio service exists and is playing or paused; otherwise
		// any attached bar is removed.
		if (KtvApp.getAudioService() != null
				&& ( KtvApp.getAudioService().isPlaying() //正在播放状态
				|| KtvApp.getAudioService().isPaused() ) ) { //暂停状态
			FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Full width, content height, pinned to the bottom of the frame.
			layout.gravity = Gravity.BOTTOM;
			MiniPlayBarUtil.attachTo(miniPlayBar, MyNoticeActivity.this, layout);
		} else {
			miniPlayBar.removeFromParent();
		}
	}

	final void loadNotices() {
		// Always asks for page 1 with the current lastNoticeId, and hands the progress view to the
		// request.
		KtvApi.getNotices(this, new NoticeCallback(this), 1, lastNoticeId,
				findViewById(R.id.progress));
	}

	protected final void showNotices(NoticeInfo.NoticeResult result) {
		// A null result leaves the list untouched. An empty or null data list shows the empty
		// layout but still installs an adapter over that data.
		if (result != null) {

			if (result.data != null && result.data.size() > 0) {
				hasNotice = true;
				emptyLayout.setVisibility(View.GONE);
			} else {
				hasNotice = false;
				emptyLayout.setVisibility(View.VISIBLE);
			}
			// A new adapter pair replaces the old one on each call, so the list shows only this
			// result.
			noticeDataSource = new NoticeListAdapter(this, this, result.data);
			noticeAdapter = new NoticeLoadMoreAdapter(this, noticeDataSource);
			noticeList.setAdapter(noticeAdapter);
		}
	}

	// 弹出分类选择对话框
	static void showCategoryDialog(MyNoticeActivity activity, NoticeInfo info) {
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.choose_category)
				.setItems(R.array.choose_items, new NoticeDialogClickListener(activity, info))
				.setOnCancelListener(new DismissOnCancelListener(activity)).create();
		// Touching outside does not close the dialog. A cancel goes to DismissOnCancelListener,
		// and an item choice goes to NoticeDialogClickListener along with the given notice.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
