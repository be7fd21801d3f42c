/*
 * Shows a singer's personal home page: a header with profile counts, a photo slider and a follow
 * control, above a pull-to-refresh list of the singer's songs. onCreate fixes the order of setup.
 * The list and header views are built first, so careText and the refresh view exist. The target
 * uid is then resolved into thisPersonId, which the info, relation and song requests, the album
 * load and the share text all read. Server replies come back through callback objects into the
 * on…Response methods, which fill singerInfo and the views. onActivityResult chains photo picking
 * or camera capture into an upload screen and then reloads the info and album.
 */
package cn.zendalia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.data.LoginManager;
import cn.zendalia.model.PersonSong.PersonSongResult;
import cn.zendalia.model.RelationShip;
import cn.zendalia.service.KtvApi;
import cn.zendalia.service.UploadService;

import com.duowan.mktv.activity.BaseActivity;
import com.duowan.mktv.share.ShareDialog;
import com.duowan.mktv.share.TencentWeiboApi;
import com.duowan.mktv.utils.CommonUtil;
import com.duowan.mktv.utils.DateUtil;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.NumberParser;
import com.duowan.mktv.utils.StringUtils;
import com.duowan.mktv.widget.SliderView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telneto.ui.MiniPlayBarUtil;
import com.telneto.widget.MiniPlayBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalHomePageActivity extends BaseActivity implements OnClickListener,
		OnRefreshListener<ListView> {

	/**
	 * Request codes checked in onActivityResult's switch.
	 */
	private static final int VIEW_ALL_COMMENTS = 1;
	private static final int VIEW_COMMENTS = 3;
	private static final int LOGIN_PAGE = 4;

	/** 接口返回的json字段名 **/
	private static final String SINGER_INFO = "singerInfo";
	private static final String NICK = "nick";
	private static final String TITLE = "title";
	private static final String GRADE = "grade";
	private static final String SEX = "sex";
	private static final String CITY = "city";
	private static final String PHOTO_COUNT = "photo_count";
	private static final String BIRTH_YMD = "birth_ymd";
	private static final String SONG_COUNT = "song_count";
	private static final String PLAY_COUNT = "play_count";
	private static final String FANS_NUM = "fans_num";
	private static final String GIFT_COUNT = "gift_count";
	private static final String BIRTH = "birth";
	private static final String CONSTELLATION = "constellation";
	private static final String INFO = "info";
	private static final String INTRO = "intro";
	private static final String DOWNTIMESALL = "downTimesAll";

	/**
	 * 从intent的extra中，可以获取到两个参数值，分别使用key: L_UID 和 FROM
	 */

	/** 从Intent中获取唱神的UID。如果没有设置，则使用当前登录用户的UID（相当于去看自己的首页)。 **/
	public static final String L_UID = "UID";
	/**
	 * 有一些情况（例如从我的首页点击进入），可能需要知道当前页面是从别的哪个页面进入。
	 * 这时需要intent的extra中附带FROM这个常量（任意字符串都可以，程序仅作标记和显示用）
	 */
	public static final String FROM = "from";
	/**
	 * Target uid read from the L_UID long extra; -1 means no extra was given, and the page then
	 * falls back to the login uid.
	 */
	private static long singerId = -1; // uid of target singer

	private View header; // 包含了像头像和专辑相关的页面显示。
	private TextView careText; // 关注+的Indicator。关注后设为已关注。
	private LinearLayout shareBtn;
	private ImageView close_btn;
	private LinearLayout share_frame;
	private JSONObject shareJson;
	PullToRefreshListView mPullToRefreshListView;
	private ListView commentsListView;
	private PersonSongAdapter careSongAdapter;
	private PersonSongPagingAdapter briefCommentAdapterWrapper;
	/**
	 * Arguments for showCareRelationView: 1 and 2 only change the follow text and hide the
	 * add-follow view, and any other value, such as 3, hides the whole care layout.
	 */
	private static final int BOTHHIDE = 3;
	private static final int CANCELCAREHIDE = 2;
	private static final int ADDCAREHIDE = 1;
	/** singers work */
	static String songNum = null;
	/**
	 * Copy of singerInfo.fansNum taken when the singer info is bound.
	 */
	int fanscount = -1;

	private JSONObject singerInfoJson;
	PersonInfoDraft singerInfo = new PersonInfoDraft();

	private TextView current_action;
	LinearLayout loading;

	/** 上次上拉加载更多动态检索到的页面号码 **/
	private int curPageNo = 1;
	View share;

	/** The "Care" relationship with phone user. **/
	/**
	 * Is current person in the Followed list of phone user? <br/>
	 * <li>If value: true(in list), false(not in list) <br/>
	 * <li>If null: Cannot find corresponding data or the phone user not
	 * logged-in.
	 **/
	Boolean isCared = null;

	/**
	 * 手机用户的id。在当前页面，手机用户即当前登录用户。如果值为null则说明尚未登录。
	 */
	String phoneUserId = null;
	/**
	 * Target uid as a string, used for every request and share text on this page; it equals the
	 * login uid when no L_UID extra was passed.
	 */
	String thisPersonId = null;
	String iconImageUrl = null;

	/**
	 * boolean type flag that indicate whether current page is phone user's
	 * personal page. <br/>
	 * <li>true: current page is phone user's personal page.
	 * <li>false: The page is not phone user's personal page, or the phone user
	 * hasn't log-in.
	 */
	private boolean isPageOfPhoneUser = false;
	boolean isMine = false;

	/**
	 * Page requested by requestSingerCommentsData, reset to 1 on each pull-to-refresh.
	 */
	protected int pageNo = 1;

	private MiniPlayBar mPlayBar;

	public static final int GET_PHOTO_RESULT = 10;
	protected SliderView sliderView;
	public static final int CAMERA_WITH_DATA = 11;

	/**
	 * One listener instance is shared by every album load, because showAlbum runs again after each
	 * upload.
	 */
	private OnClickListener imageClickListener = new PhotoEditClickListener(this);

	/**
	 * initCommentsListView must run first because initPrerequisiteData may set careText's text and
	 * requestSingerInfoData calls setRefreshing on the list; initPrerequisiteData must precede
	 * showAlbum and the requests because both read thisPersonId.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_home_page);
		initCommentsListView();
		initPrerequisiteData();
		initShareFrame();

		showAlbum();
		requestSingerInfoData(true);

		addOnClickListeners();
		// Created once and attached or detached in onResume and onStop.
		mPlayBar = new MiniPlayBar(getContext());

		// request profile data
		if (phoneUserId == null || isPageOfPhoneUser) {
			// has NOT logged-in OR is phone user's own page: no care
			// relation needed
			if (LoginManager.isLoggedIn()) {
				// Own page while logged in: the whole care layout is hidden. A logged-out visitor
				// skips this and keeps the add-follow state set in initPrerequisiteData.
				showCareRelationView(BOTHHIDE);
			}

		} else {
			// can care relation be needed.
			requestCareRelationShip();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The mini play bar is pinned to the bottom only while the audio service is playing or
		// paused; otherwise any earlier attachment is removed.
		if (KtvApp.getAudioService() != null
				&& (KtvApp.getAudioService().isPlaying() || KtvApp.getAudioService()
						.isPaused())) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.BOTTOM;
			MiniPlayBarUtil.attachTo(mPlayBar, this, params);
		} else {
			mPlayBar.removeFromParent();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Detached on every stop so onResume can decide again whether it should show.
		mPlayBar.removeFromParent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化分享界面状态
	 */
	private void initShareFrame() {
		// The share frame appears only when the caller passes a "response_json" extra whose
		// "result" is 0; a missing extra or a parse failure leaves it unbound and not made visible
		// here.
		String json = getIntent().getStringExtra("response_json");
		if (!TextUtils.isEmpty(json)) {
			try {
				shareJson = new JSONObject(json);
				if (shareJson.optInt("result") == 0) {
					shareBtn = (LinearLayout) findViewById(R.id.share_btn);
					shareBtn.setOnClickListener(this);
					close_btn = (ImageView) findViewById(R.id.close_btn);
					close_btn.setOnClickListener(this);
					share_frame = (LinearLayout) findViewById(R.id.share_frame);
					share_frame.setOnClickListener(this);
					share_frame.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				Logger.logException(this, e);
			}
		}
	}

	/**
	 * 关闭和分享
	 */
	@Override
	public void onClick(View view) {
		// The share and close buttons get this listener only in initShareFrame, so shareJson and
		// share_frame are set whenever these cases run.
		switch (view.getId()) {
		case R.id.share_btn:
			Logger.verbose(this, "shareBtn click " + shareJson.toString());
			JSONObject data_json = shareJson.optJSONObject("data");
			String nickName = data_json.optString("name", "");
			// Sharing needs a logged-in user, because the uid is part of the share text; with no
			// uid the click is only logged.
			String uid = LoginManager.getLoginUid();
			if (uid == null) {
				Logger.error(this, "uid is null");
				return;
			}
			String song_id = data_json.optString("song_id", "");
			ShareDialog.show(this, getResources().getString(
					R.string.share_my_song_content, nickName, uid, song_id),
					view);
			break;
		case R.id.close_btn:
			Logger.verbose(this, "close_btn click");
			share_frame.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取Singer ID，如果自己登录了，设置phone user ID。
	 */
	private void initPrerequisiteData() {
		// L_UID must be put as a long; an int or string extra is not found and yields -1.
		singerId = getIntent().getLongExtra(L_UID, -1);
		if (singerId == -1) {
			Logger.warn(this,
					"SingerId not passed in(NOTE it is long type), use login ID instead.");
			thisPersonId = LoginManager.getLoginUid();
			isMine = true;
		} else {
			thisPersonId = String.valueOf(singerId);
			isMine = false;
		}
		Logger.debug(this, "thisPersonId = " + thisPersonId);

		// isPageOfPhoneUser compares ids with a null-safe equality, so a logged-in user viewing
		// their own page gives true.
		if (LoginManager.isLoggedIn()) {
			phoneUserId = LoginManager.getLoginUid();
			isPageOfPhoneUser = StringUtils.equalsNullSafe(phoneUserId,
					thisPersonId);
		} else {
			// Logged-out visitors see the add-follow state at once, since no relation request will
			// be made.
			updateRelationshipShow(false);
		}
	}

	private void requestCareRelationShip() {
		// The relation request sends the target uid first and the phone user's uid second; it is
		// skipped when not logged in, and LOGIN_PAGE results call this again.
		if (LoginManager.isLoggedIn()) {
			// If use has not logged-in, ignore care relation request.
			RelationCallback callback = new RelationCallback(this);
			KtvApi.getRelation(getContext(), callback,
					String.valueOf(thisPersonId), phoneUserId);
		}
	}

	/**
	 * Use singer ID to request the first page of singer's songs.
	 */
	final void requestSingerCommentsData() {
		// Shows the refresh indicator and always restarts from page 1, replacing rather than
		// appending the list.
		mPullToRefreshListView.setRefreshing();
		CaredSongsCallback callback = new CaredSongsCallback(this);
		pageNo = 1;
		KtvApi.getUserSongComments(getContext(), callback, pageNo,
				String.valueOf(thisPersonId));
	}

	/**
	 * Each reply builds a fresh song adapter wrapped in a paging adapter; a reply with null data
	 * keeps whatever adapter the list already had.
	 */
	protected void onListCaredSongsResponse(PersonSongResult json,
			String json_raw) {
		try {
			if (json.data != null) {

				careSongAdapter = new PersonSongAdapter(this, getContext(),
						json.data);

				briefCommentAdapterWrapper = new PersonSongPagingAdapter(this,
						getContext(), careSongAdapter);
				commentsListView.setAdapter(briefCommentAdapterWrapper);
			}
		} catch (Exception e) {
			Logger.logException(this, e);
		}

	}

	/**
	 * Handles the singer info returned from server.
	 * 
	 * @param responseJson
	 *            response json object, should not be null.
	 */
	final void onGetSingerInfoResponse(JSONObject responseJson) {
		// The profile fields sit under the reply's "data" object; getJSONObject throws when it is
		// missing or not an object, and that is logged without touching the views.
		Logger.verbose(this, "onGetSingerInfoResponse = " + responseJson);
		try {
			final JSONObject dataJson = responseJson.getJSONObject("data");
			this.singerInfoJson = dataJson;
			if (this.singerInfoJson != null) {
				bindSingerInfoViews(singerInfoJson);
			}
		} catch (JSONException e) {
			Logger.logException(this, e);
		}
	}

	final void onGetRelationResponse(JSONObject json) {
		// An unknown relation leaves isCared untouched, null on first load, so the follow view
		// keeps its earlier state.
		final RelationShip relation = new RelationShip(json);
		if (relation.isUnknown()) {
			// value is unknown. failed in getting data from server.
			Logger.error(this, "data value from server is unexpected.");
			return;
		}

		boolean cared = relation.isCared(NumberParser.parseLong(thisPersonId,
				-1), false);
		updateRelationshipShow(cared);
		isCared = cared;
	}

	/**
	 * When is called, content of shared variable {@link PersonalHomePageActivity#isCared} should be set
	 */
	final void onAddCareResponse(int code) {
		// Only result code 0 counts as success; any other code leaves isCared, the button and the
		// fan count unchanged.
		boolean isOk = code == 0;
		if (isOk) {
			isCared = true;
			updateRelationshipShow(true);
			updateCareNum(true);
			// The image_animation view is made visible and runs the follow animation;
			// AttentionAnimationListener receives it for the animation's end.
			final ImageView imageCare = (ImageView) findViewById(R.id.image_animation);
			imageCare.setVisibility(View.VISIBLE);
			AnimationSet animationSet = addAttentionAnimation();
			animationSet.setAnimationListener(new AttentionAnimationListener(this,imageCare));
			imageCare.startAnimation(animationSet);
		}
	}

	final void onDeleteCareResponse(int code) {
		// Mirrors onAddCareResponse without the animation: code 0 clears the follow state and
		// lowers the fan count.
		boolean isOk = code == 0;
		if (isOk) {
			isCared = false;
			updateRelationshipShow(false);
			updateCareNum(false);
		}
	}

	/**
	 * 更新和显示关注数
	 * 
	 * @param increaseByOne
	 *            数值变化：true表示增加一个，否则表示减少一个
	 */
	private void updateCareNum(boolean increaseByOne) {
		// The count is changed only if the bound fan number was initialized; e.g. 5 becomes 6 on
		// follow and 4 on unfollow, while a value already at 0 stays 0 on unfollow.
		final TextView watchNum = (TextView) findViewById(R.id.watch_num);
		if (!PersonInfoDraft.isFansNumInitialized(singerInfo)) {
			Logger.error(this, "fans_num data is not initialized.");
		} else {
			if (increaseByOne) {
				// add care.
				singerInfo.fansNum = singerInfo.fansNum+1;
				
			} else {
				if (singerInfo.fansNum <= 0) {
					Logger.error(this,
							"program error : fans_num data, value is : "
									+ singerInfo.fansNum);
					singerInfo.fansNum = 0;
				} else {
					singerInfo.fansNum = singerInfo.fansNum -1;
				}
			}
			if (watchNum != null) {
				watchNum.setText(String.format(getString(R.string.str_x_favorite),
						singerInfo.fansNum));
			}
		}
	}

	/**
	 * 根据加关注或已关注的状态更改界面显示。
	 * 
	 * @param hasCared
	 *            当前是否已关注的值：true表示已关注，false表示未关注。
	 */
	private void updateRelationshipShow(boolean hasCared) {
		// care_layout_add_care is looked up and used without a null check, so it must exist in the
		// header layout.
		View careLayoutAddCare = findViewById(R.id.care_layout_add_care);
		if (hasCared) {
			careLayoutAddCare.setVisibility(View.GONE);
			careText.setText("已关注");
		} else {
			careLayoutAddCare.setVisibility(View.VISIBLE);
			careText.setText("加关注");
		}
	}

	/**
	 * Show the "关注" state or hide the whole care layout according to 'iden'.
	 * 
	 * @param iden
	 *            ADDCAREHIDE: 已关注; CANCELCAREHIDE: 加关注; otherwise the care
	 *            layout is hidden.
	 */
	private void showCareRelationView(int iden) {
		// Does nothing at all when the add-follow view is not in the layout.
		final View careLayoutAddCare = findViewById(R.id.care_layout_add_care);
		if (careLayoutAddCare != null) {
			if (iden == ADDCAREHIDE) {
				careText.setText("已关注");
				careLayoutAddCare.setVisibility(View.GONE);
			}else if(iden == CANCELCAREHIDE){
				careText.setText("加关注");
				careLayoutAddCare.setVisibility(View.GONE);
			} else {
				final View careLayout = findViewById(R.id.care_layout);
				careLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Requests singer information from server.
	 */
	private void requestSingerInfoData(boolean refreshComments) {
		// The flag is handed to SingerInfoCallback; onCreate passes true, while the refreshes
		// after uploads and returns from other screens pass false.
		mPullToRefreshListView.setRefreshing();
		SingerInfoCallback callback = new SingerInfoCallback(this,
				refreshComments);
		KtvApi.getSingerInfo(getContext(), callback, String.valueOf(thisPersonId));
	}

	/**
	 * Formats one count into a view through a string resource, e.g. a song_count of "12" goes into
	 * str_x_works; a missing field or view leaves the old text.
	 */
	private void setData(int idResId, JSONObject jsonObj, String tag, int formatStrResId) {
		final TextView textView = (TextView) findViewById(idResId);
		String strValue = CommonUtil.getJsonString(jsonObj, tag);
		if (strValue != null && textView != null) {
			textView.setText(String.format(getString(formatStrResId), strValue));
		}
	}

	/**
	 * Fills singerInfo and the header from the profile JSON; most views here are used without null
	 * checks, so the header layout must contain them.
	 */
	private void bindSingerInfoViews(JSONObject jsonObj) {
		if (jsonObj == null) {
			return;
		}

		/** 昵称 ， 设置到界面上 */
		singerInfo.nick = CommonUtil.getJsonString(jsonObj, NICK);
		TextView singerName = (TextView) this.findViewById(R.id.singer_name);
		if (singerInfo.nick != null) {
			singerName.setText(singerInfo.nick);
		}
		/*
		 * 等级icon相关的代码
		 */
		findViewById(R.id.imageViewXunZhang).setVisibility(View.VISIBLE);
		singerInfo.title = CommonUtil.getJsonString(jsonObj, TITLE);
		// Because of the "Lv. " prefix the grade string is never empty, so the title line below
		// always starts with it.
		singerInfo.grade = "Lv. "
				+ CommonUtil.getJsonString(jsonObj, GRADE);
		// continue to get Sex and City Info
		singerInfo.sex = CommonUtil.getJsonString(jsonObj, SEX);
		singerInfo.city = CommonUtil.getJsonString(jsonObj, CITY);

		/** song count ，作品头部显示个数 */
		songNum = CommonUtil.getJsonString(jsonObj, SONG_COUNT);
		setData(R.id.song_count, jsonObj, SONG_COUNT, R.string.str_x_works);
		setData(R.id.play_count, jsonObj, PLAY_COUNT, R.string.str_x_listen);

		/** 粉丝数，设置到界面上 */
		final TextView watchNum = (TextView) findViewById(R.id.watch_num);
		String fans_num = CommonUtil.getJsonString(jsonObj, FANS_NUM);
		// fans_num arrives as a string and is parsed for later follow/unfollow updates, while the
		// raw string is what is shown.
		singerInfo.fansNum = NumberParser.parseInt(fans_num);
		fanscount = singerInfo.fansNum;
		if (!PersonInfoDraft.isFansNumInitialized(singerInfo)) {
			Logger.error(
					this,
					"fans_num data is not returned from"
							+ " server(json returned, but not containing the field).");
		}
		if (fans_num != null && watchNum != null) {
			watchNum.setText(String.format(getString(R.string.str_x_favorite), fans_num));
		}

		// gift count
		setData(R.id.gift_count, jsonObj, GIFT_COUNT, R.string.str_x_gift);

		/** 星座和年份的显示 */
		final TextView location = (TextView) findViewById(R.id.location);
		// Builds e.g. "<decade> <constellation> 现居<city>": the decade label needs a positive birth
		// time, and the zodiac sign is computed from the birth date only when the server sends no
		// constellation.
		StringBuilder locationStr = new StringBuilder();
		long birth = CommonUtil.getJsonLong(jsonObj, BIRTH);
		String constellation = CommonUtil.getJsonString(jsonObj, CONSTELLATION);
		Calendar cal = Calendar.getInstance();
		if (birth > 0) {
			cal.setTime(new Date(birth));
			String decade = DateUtil.getDecadeLabel(cal);
			locationStr.append(decade + " ");
		}
		if (constellation != null && constellation.length() > 0) {
			locationStr.append(constellation + " ");
		} else if (birth > 0) {
			cal.setTime(new Date(birth));
			String zodiac = DateUtil.getZodiacSign(cal);
			locationStr.append(zodiac + " ");
		}
		// city label
		if (singerInfo.city != null && singerInfo.city.length() > 0) {
			locationStr.append("现居" + singerInfo.city);
		}
		location.setText(locationStr.toString());

		/** 唱神/音乐人等称号 */
		final TextView title = (TextView) findViewById(R.id.title);
		StringBuffer sb = new StringBuffer();
		if (singerInfo.grade != null && singerInfo.grade.length() > 0) {
			sb.append(singerInfo.grade);
		}
		if (singerInfo.title != null && singerInfo.title.length() > 0) {
			sb.append(" " + singerInfo.title);
		}
		title.setText(sb.toString());

		/** 男女头像 **/
		final ImageView sexImageView = (ImageView) findViewById(R.id.sex_image);
		// Only the exact value "M" selects the male icon; any other value, including null, shows
		// the female icon.
		if (singerInfo.sex != null && singerInfo.sex.equals("M")) {
			sexImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_male));
		} else {
			sexImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_female));
		}

		/** 生日 */
		String fans_num_life_age = CommonUtil.getJsonString(jsonObj,
				BIRTH_YMD);
		singerInfo.birthYmd = fans_num_life_age;
		// optString gives an empty string when "icon" is missing.
		iconImageUrl = jsonObj.optString("icon");

		/** 照片数量 */
		TextView photoCount = (TextView) findViewById(R.id.photo_count);
		photoCount.setText(CommonUtil.getJsonString(jsonObj, PHOTO_COUNT));
		
		TextView songTotalDown = (TextView) findViewById(R.id.downloadTotal);
		songTotalDown.setText(CommonUtil.getJsonString(jsonObj, DOWNTIMESALL));
	}

	/**
	 * 显示相册
	 */
	private void showAlbum() {
		// Loads the target's photo list by uid; called from onCreate and again after each upload
		// so new photos appear.
		sliderView = (SliderView) findViewById(R.id.slideView);
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("uid", thisPersonId));
		sliderView.loadUrl("http://api.example/ktv/listPhoto.action", pairs);
		sliderView.setOnClickListener(imageClickListener);
	}

	@Override
	public void finish() {
		super.finish();
	}

	private void initCommentsListView() {

		// The header is added before any adapter is set, and a placeholder adapter with null data
		// is installed until the first song reply replaces it.
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
		commentsListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnRefreshListener(this);
		if (commentsListView != null) {

			header = LayoutInflater.from(this).inflate(
					R.layout.personal_home_page_header, null);
			if (header != null) {
				commentsListView.addHeaderView(header);

				PersonSongAdapter briefCommentAdapter = new PersonSongAdapter(
						this, getContext(), null);
				commentsListView.setAdapter(briefCommentAdapter);
				// These views live in the inflated header or the page layout, so they are found
				// only after the header has been added.
				careText = (TextView) findViewById(R.id.care_text);
				loading = (LinearLayout) findViewById(R.id.fullscreen_loading_indicator);
				current_action = (TextView) loading
						.findViewById(R.id.current_action);
				current_action.setText(R.string.progressing);
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Stamps the current date and time as the last-updated label before reloading page 1.
		mPullToRefreshListView.setLastUpdatedLabel(DateUtils.formatDateTime(getContext(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE));

		requestSingerCommentsData();

	}

	/**
	 * Get the fans num contained in returned json object and update the
	 * shared data.
	 * 
	 * @param singerInfoJson
	 *            response json that contains the singer info
	 * @param fansNumDefaultValue
	 *            [in] default number (returned when error occurs)
	 * @return number of fans.
	 */
	private int updateFansNum(JSONObject singerInfoJson, int fansNumDefaultValue) {

		if (PersonInfoDraft.isFansNumInitialized(singerInfo)) {
			JSONObject singerInfo4FansNumJson;
			try {
				singerInfo4FansNumJson = singerInfoJson
						.getJSONObject(SINGER_INFO);
			} catch (JSONException e) {
				e.printStackTrace();
				return fansNumDefaultValue;
			}
			if (singerInfo4FansNumJson == null) {
				Logger.error(this, "No singer info contained. cannot get fans num.");
			} else {
				int fansNum = singerInfo4FansNumJson.optInt(FANS_NUM,
						fansNumDefaultValue);
				if (fansNum != fansNumDefaultValue
						&& !PersonInfoDraft.isFansNumInitialized(singerInfo)) {
					if (fansNum < 0) {
						Logger.error(this,
								"Fans num returned from server is negative : "
										+ fansNum);
						fansNum = 0;
					}
					singerInfo.fansNum = fansNum;
				}
				fansNumDefaultValue = fansNum;
			}
		}
		return fansNumDefaultValue;
	}

	/**
	 * Returns the activity itself, so callbacks and dialogs run against this screen.
	 */
	final Context getContext() {
		return this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.verbose(this, "requestCode=" + requestCode + ",resultCode="
				+ resultCode);
		// Several independent checks follow: the if-chain handles photo and upload results, and
		// the switch below runs afterwards for its own request codes.
		super.onActivityResult(requestCode, resultCode, data);
		TencentWeiboApi tencentWeiboApi = TencentWeiboApi.getInstance(this);
		if (tencentWeiboApi.isAuthResult(requestCode, resultCode)) {
			String songNum = "";
			String playNum = "";
			if (singerInfoJson != null) {
				songNum = singerInfoJson.optString(SONG_COUNT);
				playNum = singerInfoJson.optString(PLAY_COUNT);
			}
			if (!TextUtils.isEmpty(thisPersonId)
					&& thisPersonId.equals(phoneUserId)) {
				getResources().getString(R.string.share_my_home_content,
						songNum, playNum, thisPersonId);
			} else {
				getResources().getString(R.string.share_home_content,
						singerInfo.nick, songNum, playNum, thisPersonId);
			}
		} else if (requestCode == GET_PHOTO_RESULT && resultCode == RESULT_OK) {
			// A picked photo's URI is forwarded to UploadImageActivity with request code 2, whose
			// result is handled by the following branches.
			Intent saveFileIntent = new Intent(this, UploadImageActivity.class);
			saveFileIntent.setData(data.getData());
			saveFileIntent.putExtra("cn.zendalia.activity.UploadImageActivity", 2);
			startActivityForResult(saveFileIntent, 2);
		}else if (resultCode == Activity.RESULT_OK&& requestCode == 2) {
			Logger.verbose(this, "Uploaded image success.");
			// 刷新信息
			requestSingerInfoData(false);
			showAlbum();
		}else if (resultCode == Activity.RESULT_CANCELED && requestCode == 2) {
			Logger.verbose(this, "UploadImageActivity return.");
			requestSingerInfoData(false);
			showAlbum();
		}else if (resultCode == Activity.RESULT_OK&& requestCode == CAMERA_WITH_DATA) {
			// 上传拍摄的照片
			String path = UploadService.getDownloadPath();
			Intent saveFileIntent = new Intent(this, UploadImageActivity.class);
			saveFileIntent.setData(Uri.fromFile(new File(path+"/tempImage.jpg")));
			saveFileIntent.putExtra("cn.zendalia.activity.UploadImageActivity", 2);
			startActivityForResult(saveFileIntent, 2);
		}
		switch (requestCode) {
		// Returning from the comment screen resets the load-more page counter and reloads the
		// singer info.
		case VIEW_ALL_COMMENTS:
			// 刷新信息
			curPageNo = 1;
			requestSingerInfoData(false);
			break;
		case BOTHHIDE:
			// 刷新信息
			curPageNo = 1;
			requestSingerInfoData(false);
			break;
		case LOGIN_PAGE:
			// login return
			 requestCareRelationShip();
			break;
		default:
			break;
		}
	}

	private void addOnClickListeners() {
		// Back, share and care views are optional and skipped when absent from the layout.
		final View backView = findViewById(R.id.back);
		if (backView != null) {
			backView.setOnClickListener(new PersonalHomeCloseListener(this));
		}
		share = findViewById(R.id.share);
		if (share != null) {
			share.setOnClickListener(new ShareClickListener(this));
		}
		View careLayout = this.findViewById(R.id.care_layout);
		if (careLayout != null) {
			careLayout.setOnClickListener(new CareToggleListener(this));
		}
		
		// 作品
		View word_area = this.findViewById(R.id.song_area);
		word_area.setOnClickListener(new SingerOpusClickListener(this));
		
		// 相册
		View photo_area = findViewById(R.id.photo_area);
		photo_area.setOnClickListener(new PhotoViewClickListener(this));
		
		/*******  点赞  ********/
		View praise_area = this.findViewById(R.id.praise_area);
		praise_area.setOnClickListener(new SingerPraiseClickListener(this));
		
		/*******  粉丝  ********/
		View fans_area = this.findViewById(R.id.fans_area);
		fans_area.setOnClickListener(new FansClickListener(this));
	}

	/**
	 * The positive button's listener leads to login; cancel just closes the dialog.
	 */
	final void showLoginDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage("你需要先登录才能完成操作？");
		builder.setTitle("请先登录");
		builder.setPositiveButton("登录", new LoginDialogPositiveListener(this));
		builder.setNegativeButton("取消",new EmptyDialogListener(this));
		builder.create().show();
	}

	/**
	 * On the user's own page the share text uses the song count, play count and uid; for others it
	 * also starts with the singer's nickname, and both counts fall back to empty strings before
	 * the info has loaded.
	 */
	final void showShareDialog(Activity parent, View clickView) {
		String songNum = "";
		String playNum = "";
		if (singerInfoJson != null) {
			songNum = singerInfoJson.optString(SONG_COUNT);
			playNum = singerInfoJson.optString(PLAY_COUNT);
		}

		// Nothing is shared when no target uid is known.
		if (!TextUtils.isEmpty(thisPersonId)) {
			ShareDialog
					.show(parent,
							thisPersonId.equals(phoneUserId) ? parent
									.getResources().getString(
											R.string.share_my_home_content,
											songNum, playNum, thisPersonId)
									: parent.getResources().getString(
											R.string.share_home_content,
											singerInfo.nick, songNum, playNum,
											thisPersonId), clickView);
		}
	}

	/**
	 * Update the number of song count text view
	 */
	final void updateSongCount() {
		// Lowers the displayed song count by one, so the view's text must hold a plain integer,
		// e.g. "12" becomes "11"; empty text is left alone.
		final TextView songCountView = (TextView) findViewById(R.id.song_count);
		final String strSongCount = songCountView.getText().toString();
		String strS;
		if (strSongCount != null && strSongCount.length() > 0) {
			strS = String.valueOf(Integer.parseInt(strSongCount) - 1);
			songCountView.setText(strS);
		}
	}

	/**
	 * Builds a five-stage follow animation centred on the view: 0–300 ms fades in and grows,
	 * 300–500 ms shrinks and dims, 500–900 ms grows and brightens, 900–1100 ms shrinks and dims,
	 * and 1100–1900 ms fades out while growing.
	 */
	private AnimationSet addAttentionAnimation() { 
	    // With true the children share one interpolator, and their scales multiply: 0.53 × 0.72 ×
	    // 1.37 × 0.72 × 2.6 gives an end scale of about 0.98.
	    AnimationSet animset = new AnimationSet(true); 
	    AlphaAnimation alpha = new AlphaAnimation(0f, 1f);  
	    alpha.setDuration(300);   
	    alpha.setFillEnabled(true);  
	    alpha.setFillAfter(true); 
	    ScaleAnimation scaleSmall = new ScaleAnimation(
			    0.33f, 0.53f, 0.33f, 0.53f,
			    Animation.RELATIVE_TO_SELF, 0.5f,
			    Animation.RELATIVE_TO_SELF, 0.5f );
	    scaleSmall.setDuration(300);  
	    scaleSmall.setFillEnabled(true);  
	    scaleSmall.setFillAfter(true); 
	    AlphaAnimation alphaSmall = new AlphaAnimation(1f, 0.5f);  
	    alphaSmall.setFillEnabled(true);  
	    alphaSmall.setFillBefore(true); 
	    alphaSmall.setStartOffset(300);
	    alphaSmall.setDuration(200);   
	    
	    ScaleAnimation scaleBack = new ScaleAnimation(
	    		1f, 0.72f, 1f, 0.72f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
	    scaleBack.setDuration(200);  
	    scaleBack.setFillEnabled(true);  
	    scaleBack.setFillAfter(true); 
	    scaleBack.setStartOffset(300);
	    
	    AlphaAnimation alphaLarge = new AlphaAnimation(0.5f, 1f);
	    alphaLarge.setFillEnabled(true);  
	    alphaLarge.setFillBefore(true); 
	    alphaLarge.setStartOffset(500);
	    alphaLarge.setDuration(400);   
	    
	    ScaleAnimation scaleLarge = new ScaleAnimation(
	    	    1f, 1.37f, 1f, 1.37f,
			    Animation.RELATIVE_TO_SELF, 0.5f,
			    Animation.RELATIVE_TO_SELF, 0.5f );
		scaleLarge.setDuration(400);  
		scaleLarge.setFillEnabled(true);  
		scaleLarge.setFillAfter(true); 
		scaleLarge.setStartOffset(500);
		
		AlphaAnimation alphaStop = new AlphaAnimation(1f, 0.5f);  
	    alphaStop.setFillEnabled(true);  
	    alphaStop.setFillBefore(true); 
	    alphaStop.setStartOffset(900);
	    alphaStop.setDuration(200);   
	    
		ScaleAnimation scaleStop = new ScaleAnimation(
				    1f, 0.72f, 1f, 0.72f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
		scaleStop.setDuration(200);  
		scaleStop.setFillEnabled(true);  
		scaleStop.setFillAfter(true); 
		scaleStop.setStartOffset(900);
		
		// The last stage fades alpha to 0 with fill-after, so the view ends invisible.
		AlphaAnimation alphaStart = new AlphaAnimation(1f, 0f);  
	    alphaStart.setFillEnabled(true);  
	    alphaStart.setFillAfter(true);
	    alphaStart.setStartOffset(1100);
	    alphaStart.setDuration(800);   
	    
	    ScaleAnimation scaleStart = new ScaleAnimation(
				    1f, 2.6f, 1f, 2.6f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
	    scaleStart.setDuration(800);  
	    scaleStart.setFillEnabled(true);  
	    scaleStart.setFillAfter(true); 
	    scaleStart.setStartOffset(1100);

	    // alpha animations first, then scale animations
	    animset.addAnimation(alpha);
	    animset.addAnimation(alphaSmall); 
	    animset.addAnimation(alphaLarge);
	    animset.addAnimation(alphaStop);
	    animset.addAnimation(alphaStart);
	    animset.addAnimation(scaleSmall);
	    animset.addAnimation(scaleBack); 
		animset.addAnimation(scaleLarge);
		animset.addAnimation(scaleStop);
	    animset.addAnimation(scaleStart);

	    animset.setFillBefore(true); 
	    animset.setFillEnabled(true);  
	    return animset;
	}
	
	@Override
	public void onDetachedFromWindow(){
		super.onDetachedFromWindow(); 
		// Lets the photo slider release its tie to this activity when the window goes away.
		sliderView.detachFromActivity();
	}

}
