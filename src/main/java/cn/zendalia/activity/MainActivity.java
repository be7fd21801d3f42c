package cn.zendalia.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.data.LoginManager;
import cn.zendalia.data.OrmHelper;
import cn.zendalia.home.CareAndNoticeFragment;
import cn.zendalia.home.IndexFragment;
import cn.zendalia.service.DownloadService;
import cn.zendalia.service.KtvApi;
import cn.zendalia.service.NotifyService;
import cn.zendalia.views.MainMenuView;
import cn.zendalia.views.MainView;

import com.duowan.mktv.activity.BaseFragmentActivity;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ToastUtils;
import com.duowan.mktv.widget.ActionCallback;
import com.duowan.mktv.widget.CustomProgressDialog;
import com.duowan.mktv.widget.CustomSlidingView;
import com.telneto.widget.MiniPlayBar;

import org.json.JSONArray;

/**
 * 主Activity
 * 
 */
public class MainActivity extends BaseFragmentActivity<OrmHelper> {
	public View ktvButton;
	public TextView mainPageTab;
	public TextView newsTab;
	public TextView songPageTab;
	public TextView personFindTab;
	private Drawable homeIconOn;
	Drawable homeIcon;
	Drawable dynamicIconOn;
	Drawable dynamicIcon;
	Drawable songIconOn;
	Drawable songIcon;
	Drawable searchIconOn;
	Drawable searchIcon;
	private ViewGroup slidingRoot;
	private MainMenuView menuView;
	private MainView mainView;
	protected CustomProgressDialog progressDialog;
	private MiniPlayBar miniPlayBar;

	private DisplayMetrics displayMetrics;

	/**
	 * This listener is set on the sliding root at the end of onCreate.
	 */
	private ActionCallback slidingListener = new MainActivityCallback(this);

	/**
	 * The offset is 16 by default. onResume changes it to 32 or 48 while CareAndNoticeFragment is
	 * shown.
	 */
	private int slideOffsetDp = 16;

	/**
	 * This holds the time of the last back press that showed the exit toast, for the double-press
	 * exit.
	 */
	private long lastBackPressTime = 0L;

	protected BroadcastReceiver downloadReceiver = new UpdateProgressReceiver(
			MainActivity.this);

	JSONArray versionData;

	String newVerName;

	int newVerCode;

	String releaseNote;

	/**
	 * showFirstPage sets this to true and finishTabSwitch sets it back to false.
	 */
	boolean homeSwitchPending = false;

	/**
	 * The count setters keep noticeCount equal to tabRightCount + pendingFollowCount.
	 */
	int pendingFollowCount = 0;

	int tabRightCount = 0;

	int noticeCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_slide);

		// prepare images
		homeIconOn = getResources().getDrawable(R.drawable.icon_bottom_home_on);
		homeIcon = getResources().getDrawable(R.drawable.icon_bottom_home);
		dynamicIconOn = getResources().getDrawable(
				R.drawable.icon_bottom_dynamic_on);
		dynamicIcon = getResources().getDrawable(R.drawable.icon_bottom_dynamic);
		songIconOn = getResources().getDrawable(R.drawable.icon_bottom_song_on);
		songIcon = getResources().getDrawable(R.drawable.icon_bottom_song);
		searchIconOn = getResources().getDrawable(
				R.drawable.icon_bottom_search_on);
		searchIcon = getResources().getDrawable(R.drawable.icon_bottom_search);

		// NotifyService starts on every creation. onDestroy calls KtvApp.stopBackgroundServices.
		startService(new Intent(this, NotifyService.class));

		// 进来先自动登录
		if (!LoginManager.isLoggedIn()) {
			// Auto login is attempted only when no user is logged in.
			KtvApi.autoLogin(getHelper());
		}

		if (!KtvApi.hasSdcard()) {
			ToastUtils.showNoSdCardToast(this);
		}

		slidingRoot = (ViewGroup) findViewById(R.id.root);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		menuView = (MainMenuView) findViewById(R.id.main_menu_view);
		mainView = (MainView) findViewById(R.id.main_view);

		ktvButton = findViewById(R.id.ktv_button);
		mainPageTab = (TextView) findViewById(R.id.main_page);
		newsTab = (TextView) findViewById(R.id.news);
		songPageTab = (TextView) findViewById(R.id.song_page);
		personFindTab = (TextView) findViewById(R.id.person_find);

		// This must run after the tab views are found, because it also highlights the home tab.
		showHomeFragment();

		ktvButton.setOnClickListener(new ChooseAccompClickListener(this));
		mainPageTab.setOnClickListener(new MainHomeClickListener(MainActivity.this));
		newsTab.setOnClickListener(new MainTabClickListener(MainActivity.this));
		songPageTab.setOnClickListener(new MainTabSongListClickListener(MainActivity.this));
		personFindTab.setOnClickListener(new MainTabPersonFindClickListener(MainActivity.this));

		miniPlayBar = new MiniPlayBar(this);
		
		KtvApi.checkVersion(this, new VersionCheckNoToastCallback(MainActivity.this));
		
		// The bar taken from the layout is the one onResume shows or hides.
		miniPlayBar = (MiniPlayBar) findViewById(R.id.mini_bar);
		
		((CustomSlidingView) slidingRoot).setSlideListener(slidingListener);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// It is registered in onStart and unregistered here, so download broadcasts are received
		// only while the activity is visible.
		unregisterReceiver(downloadReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The bar is visible and refreshing only while audio is playing or paused; otherwise it is
		// gone and its refresh is stopped.
		if(KtvApp.getAudioService() != null && (KtvApp.getAudioService().isPlaying() || KtvApp.getAudioService().isPaused())){
			miniPlayBar.setVisibility(View.VISIBLE);
			miniPlayBar.startRefresh();
		}else{
			miniPlayBar.setVisibility(View.GONE);
			miniPlayBar.stopRefresh();
		}

		// Unread counts are fetched only when logged in. Otherwise all counts are set to zero and
		// the badges are hidden.
		if (LoginManager.isLoggedIn()) {
			KtvApi.getDynamicNum(MainActivity.this,
					new MainUnreadCountCallback(this));
		} else {
			resetCounts();
			refreshCounts();
		}

		// The offset is 48 when the notice tab is selected, 32 for the other CareAndNoticeFragment
		// tab, and 16 for any other fragment. It is recomputed only on resume.
		if (getCurrentFragment() instanceof CareAndNoticeFragment) {
			if (((CareAndNoticeFragment) getCurrentFragment())
					.isNoticeSelected()) {
				slideOffsetDp = 48;
			} else {
				slideOffsetDp = 32;
			}
		} else {
			slideOffsetDp = 16;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("cn.zendalia.service.DownloadService.DONE_UPDATE_ACTION");
		intentFilter
				.addAction("cn.zendalia.service.DownloadService.PROGRESS_UPDATE_ACTION");
		registerReceiver(downloadReceiver, intentFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		KtvApp.stopBackgroundServices();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add("检查更新").setIcon(
				getResources().getDrawable(R.drawable.icon_update));
		menu.add("退出应用").setIcon(getResources().getDrawable(R.drawable.icon_exit));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getTitle() == "检查更新") {
			KtvApi.checkVersion(MainActivity.this, new VersionCheckCallback(MainActivity.this));
		} else if (item.getTitle() == "退出应用") {
			finish();
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.verbose(this, "requestCode=" + requestCode + ",resultCode="
				+ resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		lastRequestCode = requestCode;
		if (getCurrentFragment() instanceof CareAndNoticeFragment) {
			// Only request code 16 triggers a refresh, and only while CareAndNoticeFragment is
			// current.
			if (requestCode == 16) {
				((CareAndNoticeFragment) getCurrentFragment()).refresh();
			}
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	public void onBackPressed() {
		// When the sliding view's state is 1, back closes it instead of counting toward exit.
		if (((CustomSlidingView) slidingRoot).getState() == 1) {
			((CustomSlidingView) slidingRoot).close();
		} else {
			// A second press within 1000 ms exits. For example, a press at 0 ms shows the toast
			// and a press at 800 ms finishes; a press at 1500 ms shows the toast again and resets
			// the timer.
			if (System.currentTimeMillis() - lastBackPressTime > 1000L) {
				Toast.makeText(MainActivity.this, "再按一次退出微唱", Toast.LENGTH_SHORT)
						.show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
			}
		}
	}

	public final Fragment getCurrentFragment() {

		return getSupportFragmentManager().findFragmentById(
				R.id.fragment_container);

	}

	/**
	 * Each call replaces the container with a new IndexFragment and highlights the home tab.
	 */
	public final void showHomeFragment() {
		IndexFragment homeFragment = new IndexFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		transaction.replace(R.id.fragment_container, homeFragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
		highlightHomeTab();
	}

	final void highlightHomeTab() {
		mainPageTab.setTextColor(getResources().getColor(R.color.text_orange));
		newsTab.setTextColor(getResources().getColor(R.color.solid_white));
		songPageTab.setTextColor(getResources().getColor(R.color.solid_white));
		personFindTab.setTextColor(getResources().getColor(R.color.solid_white));

		mainPageTab.setCompoundDrawablesWithIntrinsicBounds(null, homeIconOn,
				null, null);
		newsTab.setCompoundDrawablesWithIntrinsicBounds(null, dynamicIcon,
				null, null);
		songPageTab.setCompoundDrawablesWithIntrinsicBounds(null, songIcon,
				null, null);
		personFindTab.setCompoundDrawablesWithIntrinsicBounds(null, searchIcon,
				null, null);
	}

	static void highlightNewsTab(MainActivity activity) {
		activity.mainPageTab.setTextColor(activity.getResources().getColor(R.color.solid_white));
		activity.newsTab.setTextColor(activity.getResources().getColor(R.color.text_orange));
		activity.songPageTab.setTextColor(activity.getResources().getColor(R.color.solid_white));
		activity.personFindTab.setTextColor(activity.getResources().getColor(R.color.solid_white));

		activity.mainPageTab.setCompoundDrawablesWithIntrinsicBounds(null,
				activity.homeIcon, null, null);
		activity.newsTab.setCompoundDrawablesWithIntrinsicBounds(null,
				activity.dynamicIconOn, null, null);
		activity.songPageTab.setCompoundDrawablesWithIntrinsicBounds(null,
				activity.songIcon, null, null);
		activity.personFindTab.setCompoundDrawablesWithIntrinsicBounds(null,
				activity.searchIcon, null, null);
	}

	static void highlightSongTab(MainActivity activity) {
		activity.mainPageTab.setTextColor(activity.getResources().getColor(R.color.solid_white));
		activity.newsTab.setTextColor(activity.getResources().getColor(R.color.solid_white));
		activity.songPageTab.setTextColor(activity.getResources().getColor(R.color.text_orange));
		activity.personFindTab.setTextColor(activity.getResources().getColor(R.color.solid_white));

		activity.mainPageTab.setCompoundDrawablesWithIntrinsicBounds(null,
				activity.homeIcon, null, null);
		activity.newsTab.setCompoundDrawablesWithIntrinsicBounds(null,
				activity.dynamicIcon, null, null);
		activity.songPageTab.setCompoundDrawablesWithIntrinsicBounds(null,
				activity.songIconOn, null, null);
		activity.personFindTab.setCompoundDrawablesWithIntrinsicBounds(null,
				activity.searchIcon, null, null);
	}

	static void highlightFindTab(MainActivity activity) {
		activity.mainPageTab.setTextColor(activity.getResources().getColor(R.color.solid_white));
		activity.newsTab.setTextColor(activity.getResources().getColor(R.color.solid_white));
		activity.songPageTab.setTextColor(activity.getResources().getColor(R.color.solid_white));
		activity.personFindTab.setTextColor(activity.getResources().getColor(R.color.text_orange));

		activity.mainPageTab.setCompoundDrawablesWithIntrinsicBounds(null,
				activity.homeIcon, null, null);
		activity.newsTab.setCompoundDrawablesWithIntrinsicBounds(null,
				activity.dynamicIcon, null, null);
		activity.songPageTab.setCompoundDrawablesWithIntrinsicBounds(null,
				activity.songIcon, null, null);
		activity.personFindTab.setCompoundDrawablesWithIntrinsicBounds(null,
				activity.searchIconOn, null, null);
	}

	/**
	 * 弹出新版本提示对话框
	 */
	static void showUpdateDialog(MainActivity activity, String note) {
		// No dialog is shown once the activity is finishing.
		if (!activity.isFinishing()) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("当前版本:");
			buffer.append(KtvApi.getVerName(activity));
			buffer.append("最新版本:");
			buffer.append(activity.newVerName);
			// A forced update changes the message text only; both buttons are still offered.
			if (activity.isForceUpdate()) {
				buffer.append(", 抱歉,您的当前版本过低,请升级后再使用。");
			} else {
				buffer.append(", 是否更新?");
			}
			// The release note follows on a new line after CRLF.
			StringBuffer message = buffer.append("\r\n" + note);
			Dialog dialog = new AlertDialog.Builder(activity)
					.setTitle("应用程序有新版本更新")
					.setMessage(message.toString())
					.setPositiveButton("立即更新",
							new DownloadClickListener(activity))
					.setNegativeButton("以后再说",
							new MainExitClickListener(activity)).create();
			dialog.setOnCancelListener(new MainExitCancelListener(activity));
			dialog.show();
		}
	}

	/**
	 * Only the first element of versionData is read. A force update needs isForceUpdate equal to 1.
	 */
	public final boolean isForceUpdate() {
		return versionData != null
				&& versionData.length() > 0
				&& 1 == versionData.optJSONObject(0)
						.optInt("isForceUpdate");
	}

	protected final void startUpdateDownload() {
		Intent i = new Intent(MainActivity.this, DownloadService.class);
		// The URL is null when there is no update info. Otherwise it is the static host followed
		// by apkurl.
		String url = versionData != null && versionData.length() > 0 ? KtvApi
				.getStaticHost()
				+ versionData.optJSONObject(0).optString("apkurl")
				: null;
		i.putExtra("url", url);
		i.putExtra("action", "cn.zendalia.service.DownloadService.START_UPDATE_ACTION");
		KtvApp.instance.startService(i);
	}

	public final void closeMenu() {
		((CustomSlidingView) slidingRoot).close();
	}

	static void finishTabSwitch(MainActivity activity) {
		activity.homeSwitchPending = false;
	}

	/**
	 * 菜单的"首页": 收起菜单，滑动结束后由 MainActivityCallback 切到首页第一页。
	 */
	public final void showFirstPage() {
		homeSwitchPending = true;
		closeMenu();
	}

	public final void openMenu() {
		// Opening the menu also marks homeSwitchPending as true.
		homeSwitchPending = true;
		((CustomSlidingView) slidingRoot).switchTo(1);
	}

	public final void toggleMenu() {
		if (((CustomSlidingView) slidingRoot).getState() == 1) {
			closeMenu();
		} else {
			((CustomSlidingView) slidingRoot).switchTo(1);
		}
	}

	public final Context getContext() {
		return this;
	}

	/**
	 * Fragment可通过此方法更新主界面上各Tab的未读数目。
	 */
	public final void refreshCounts() {
		// tabRightCount drives both the tab badge and the menu's unread count.
		setCountBadge(tabRightCount, R.id.tab_right_count);
		setCountBadge(noticeCount, R.id.notice_count);
		menuView.setUnreadCount(tabRightCount);
	}

	/**
	 * A badge view that is not found is ignored. A count of zero or less hides the badge but keeps
	 * its space.
	 */
	private void setCountBadge(int count, int resId) {
		TextView countBadge = (TextView) findViewById(resId);
		if (countBadge != null) {
			if (count <= 0) {
				countBadge.setVisibility(View.INVISIBLE);
			} else {
				countBadge.setVisibility(View.VISIBLE);
				// 超过49条显示N
				if (count < 50) {
					countBadge.setText(String.valueOf(count));
				} else {
					countBadge.setText("N");
				}
			}
		}
	}

	public final void resetCounts() {
		tabRightCount = 0;
		pendingFollowCount = 0;
		// noticeCount is the sum, for example tab 3 plus follow 2 gives 5. Here both are zero.
		noticeCount = tabRightCount + pendingFollowCount;
	}

	public final void clearTabCount() {
		tabRightCount = 0;
		noticeCount = tabRightCount + pendingFollowCount;
	}

	public final void clearFollowCount() {
		pendingFollowCount = 0;
		noticeCount = tabRightCount + pendingFollowCount;
	}

	/**
	 * True only while CareAndNoticeFragment is current and its notice tab is selected.
	 */
	public final boolean isCurrentFragmentSelected() {
		if (getCurrentFragment() instanceof CareAndNoticeFragment) {
			return ((CareAndNoticeFragment) getCurrentFragment())
					.isNoticeSelected();
		} else {
			return false;
		}
	}

	public final int getSlideOffsetDp() {
		return slideOffsetDp;
	}

	/**
	 * The request code of the last result, kept until the notice page has used it.
	 */
	private int lastRequestCode = 0;

	public final int getRequestCode() {
		return lastRequestCode;
	}

	public final void resetRequestCode() {
		lastRequestCode = 0;
	}

	/**
	 * Asks the server again for the unread counts shown on the tabs and the menu.
	 */
	public final void updateNotices() {
		if (LoginManager.isLoggedIn()) {
			KtvApi.getDynamicNum(this, new MainUnreadCountCallback(this));
		}
	}

}
