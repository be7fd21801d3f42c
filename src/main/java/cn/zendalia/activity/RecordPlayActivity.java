/*
 * Drives the playback screen for a recorded song, with a singer panel, lyrics, follow, like and
 * comment buttons, and a comment list that slides out. onCreate inflates the layout and wires
 * every view and listener. onResume registers a broadcast receiver, and on the first resume it
 * reads the intent's ids and "playMode" extra to pick the current song and hand it to the PlayBar
 * or the audio service. loadCurrentSong copies that song's ids into the static singerId and songId
 * and starts the photo, song and singer requests. Their static callbacks (onSingerInfoLoaded,
 * onRelationLoaded, onCareAdded, onCareDeleted) take the activity as an argument and update its
 * views. onStop and onPause undo the registrations made in onResume.
 */
package cn.zendalia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.data.LatestPlayManager;
import cn.zendalia.data.LoginManager;
import cn.zendalia.model.LatestPlay;
import cn.zendalia.model.LocalAccompInfo;
import cn.zendalia.model.RelationShip;
import cn.zendalia.model.SongComment;
import cn.zendalia.service.KtvApi;
import cn.zendalia.views.CompletionCallback;
import cn.zendalia.views.DoneCallback;
import cn.zendalia.views.LatestPlayAdapter;
import cn.zendalia.views.MyDownloadAdapter;
import cn.zendalia.views.MyDownloadView;
import cn.zendalia.views.MyLatestPlayView;
import cn.zendalia.views.MyLikeListLoader;
import cn.zendalia.views.MyLikeView;
import cn.zendalia.views.ScrollLayer;
import cn.zendalia.views.SongRecordView;

import com.androidquery.callback.AjaxCallback;
import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.adapter.EmptyAdapter;
import com.duowan.mktv.animation.FlipAnimation;
import com.duowan.mktv.karaoke.LyricDocument;
import com.duowan.mktv.share.ShareHelper;
import com.duowan.mktv.share.TencentWeiboApi;
import com.duowan.mktv.utils.TextNumberUtils;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.NetworkMonitor;
import com.duowan.mktv.utils.NumberParser;
import com.duowan.mktv.widget.BoundsListener;
import com.duowan.mktv.widget.ComplexLyricLayer;
import com.duowan.mktv.widget.PlaceHolderView;
import com.duowan.mktv.widget.RoundCornerView;
import com.duowan.mktv.widget.SliderView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telneto.player.SongPlayer;
import com.telneto.service.AudioPlayBinder;
import com.telneto.widget.PlayBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RecordPlayActivity extends UIActivity {
	private IntentFilter intentFilter;
	/**
	 * Static, so every instance and any other class sees the same value. -1 means no song;
	 * loadCommentList and loadSongInfo both test for it.
	 */
	public static long songId = -1L;
	/**
	 * Static like songId and set in the same places. It is compared with the logged-in uid to
	 * decide follow and share behaviour.
	 */
	static long singerId = -1L;
	private ImageView leftImageBg;
	private ImageView leftImage;
	private TextView rightText;
	ImageView rightImage;
	private ImageView rightImageBg;
	String localSongName;
	String songIdStr;
	String singerIdStr;
	private TextView leftText;
	TextView titleText;
	private FrameLayout topFrame;
	private RelativeLayout parentLayout;
	LatestPlay currentSong;
	SongRecordView songRecordView;
	PlayBar playBar;
	int[] coords;
	int[] dimensions;
	int pendingIndex;
	int pendingRequestIndex;
	boolean autoRefresh;
	boolean isPlaying;
	int lastScrollY;
	int lastOffset;
	/**
	 * Makes the intent and playMode handling in onResume run only once per instance; later resumes
	 * skip it.
	 */
	private boolean isFirstResume;
	DeferredViewUpdater layoutListener;
	/**
	 * Stops seekBarUpdater from being posted again while a post is already pending. onStop clears
	 * it so the updater is posted again on the next resume.
	 */
	boolean layoutPosted;
	PlaybackProgressUpdater seekBarUpdater;
	/**
	 * Only the playMode 8 branch of onResume clears it. After that, a failed singer-info request
	 * shows no toast.
	 */
	boolean showErrorToast;
	private NetworkMonitor networkMonitor;
	/**
	 * Chosen from the intent's "index" extra in playMode 8: 1 shows latest plays, 2 shows
	 * downloads, 3 shows likes.
	 */
	private int switchIndex;
	private View backButton;
	View shareButton;
	SeekBar playSeekBar;
	TextView totalTimeText;
	TextView currentTimeText;
	String nickName;
	/**
	 * Written only by setAttentionState, so it always matches which of attentionTitle and
	 * attentionImage is visible.
	 */
	boolean isCared;
	String localSongPath;
	private BroadcastReceiver songReceiver;
	/**
	 * A ViewFlipper around the top frame. flipTopFrame animates it, and playMode 8 advances it
	 * once without animation.
	 */
	ViewFlipper textView3;
	TextView levelText;
	TextView levelDesc;
	TextView singerNameText;
	ComplexLyricLayer lyricLayer;
	ImageView animationImage;
	ProgressBar progressBar;
	SliderView slideView;
	String singerIconUrl;
	RoundCornerView singerIcon;
	ProgressBar loadingBar;
	TextView playCount;
	TextView scoreText;
	private TextView attentionTitle;
	private ImageView attentionImage;
	LinearLayout attentionButton;
	TextView attentionCount;
	TextView praiseCount;
	TextView commentCount;
	View singerInfoView;
	LinearLayout praiseButton;
	LinearLayout commentButton;
	/**
	 * Defaults to 1 and is replaced by the intent's "playMode" extra when present.
	 * onSingerInfoLoaded only reorders the play queue when it is 1.
	 */
	int playMode;
	boolean backPressed;
	/**
	 * loadCommentList issues a request only while this is true and sets it to false once a request
	 * goes out.
	 */
	boolean needsCommentLoad;
	private PullToRefreshBase.OnRefreshListener<ListView> commentRefreshListener;
	PullToRefreshListView commentListView;
	LinearLayout noCommentLayout;
	LinearLayout bottomPlaceHolder;
	private PlaceHolderView bottomPlaceHolderView;
	private BoundsListener placeHolderListener;
	/**
	 * Page number for comment requests; loadCommentList resets it to 1 each time it is called.
	 */
	protected int page;
	ListView listView;
	AjaxCallback<SongComment.SongCommentResult> commentCallback;
	boolean commentsLoaded;
	EditText commentEditText;
	FrameLayout commentFrame;
	View newCommentLayout;
	TextView newCommentButton;
	TextView sendCommentButton;
	CommentLoadMoreAdapter commentLoader;
	CommentListAdapter commentAdapter;
	ScrollLayer scrollLayer;
	private CompletionCallback scrollListener;
	private DoneCallback scrollCallback;
	private View.OnClickListener newCommentClickListener;
	private View.OnClickListener sendCommentClickListener;
	AjaxCallback<JSONObject> userInfoCallback;

	/**
	 * Allocates every listener and callback up front so onCreate can attach them and callbacks can
	 * reach the activity through the reference passed in.
	 */
	public RecordPlayActivity()
	{
		coords = new int[2];
		dimensions = new int[2];
		playMode = 1;
		pendingIndex = -1;
		pendingRequestIndex = -1;
		autoRefresh = true;
		isPlaying = false;
		lastScrollY = 0;
		lastOffset = 0;
		isFirstResume = true;
		layoutListener = new DeferredViewUpdater(this, (byte)0);
		layoutPosted = false;
		seekBarUpdater = new PlaybackProgressUpdater(this, (byte)0);
		showErrorToast = true;
		switchIndex = -1;
		isCared = false;
		localSongPath = null;
		localSongName = null;
		songReceiver = new RecordPlayReceiver(this);
		backPressed = false;
		needsCommentLoad = true;
		commentRefreshListener = new RefreshListener(this);
		commentsLoaded = false;
		scrollListener = new PostDelayedRefresher(this);
		scrollCallback = new KeyboardHideListener(this);
		newCommentClickListener = new CommentInputClickListener(this);
		sendCommentClickListener = new SendCommentClickListener(this);
		userInfoCallback = new SendCommentCallback(this);
		placeHolderListener = new LayoutChangeListener(this);
		page = 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The filter is only built here. onResume registers songReceiver with it and onStop
		// unregisters it, so broadcasts arrive only between those two calls.
		this.intentFilter = new IntentFilter();
		this.intentFilter.addAction("cn.zendalia.service.DownloadService.START_USER_SONG_ACTION");
		this.intentFilter.addAction("cn.zendalia.service.DownloadService.PROGRESS_USER_SONG_ACTION");
		this.intentFilter.addAction("cn.zendalia.service.DownloadService.DONE_USER_SONG_ACTION");
		this.intentFilter.addAction("cn.zendalia.service.DownloadService.DONE_LYRIC_SONG_ACTION");
		this.intentFilter.addAction("cn.zendalia.service.DownloadService.PROGRESS_ACTION");
		this.intentFilter.addAction("cn.zendalia.service.DownloadService.DONE_ACTION");
		this.intentFilter.addAction("cn.zendalia.service.DownloadService.ERROR_ACTION");
		this.intentFilter.addAction("com.telneto.player.action.SongSwitch");
		this.intentFilter.addAction("com.telneto.player.action.ParserComplete");
		this.intentFilter.addAction("com.telneto.player.action.LyricLintUpdate");
		this.intentFilter.addAction("com.telneto.widget.action.PlayBerSongSwitch");
		this.networkMonitor = new NetworkMonitor();
		// keep the screen on while this screen is shown
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// If any lookup or setup step throws, the exception is logged and onCreate returns
		// normally. Fields assigned after the failing step stay null.
		try {
			setContentView(R.layout.o_record_play_activity);
			this.leftImage = ((ImageView)findViewById(R.id.left_imageView));
			this.leftImageBg = ((ImageView)findViewById(R.id.left_imageView_bg));
			this.rightImage = ((ImageView)findViewById(R.id.right_imageView));
			this.rightImageBg = ((ImageView)findViewById(R.id.right_imageView_bg));
			this.rightText = ((TextView)findViewById(R.id.right_textView));
			this.leftText = ((TextView)findViewById(R.id.left_textView));
			this.titleText = ((TextView)findViewById(R.id.middle));
			// Title text labels are hidden and the icons shown. Only the background image views
			// take clicks, so the icons lie over a larger touch target.
			this.rightText.setVisibility(View.INVISIBLE);
			this.rightImage.setVisibility(View.VISIBLE);
			this.rightImageBg.setVisibility(View.VISIBLE);
			this.leftText.setVisibility(View.INVISIBLE);
			this.leftImage.setVisibility(View.VISIBLE);
			this.leftImageBg.setVisibility(View.VISIBLE);
			this.rightText.setClickable(false);
			this.leftText.setClickable(false);
			this.leftImage.setClickable(false);
			this.rightImage.setClickable(false);
			this.rightImageBg.setClickable(true);
			this.leftImageBg.setClickable(true);
			this.leftImage.setBackgroundResource(R.drawable.o_icon_title_return);
			this.rightImage.setBackgroundResource(R.drawable.icon_playlist);
			this.leftImageBg.setOnClickListener(new BackClickListener(this));
			this.rightImageBg.setOnClickListener(new PlayModeClickListener(this));

			this.backButton = findViewById(R.id.btn_back);
			this.shareButton = findViewById(R.id.btn_share);
			this.playSeekBar = ((SeekBar)findViewById(R.id.play_seek_bar));
			// Click and touch listeners are cleared; only the change listener reacts to the user
			// dragging the seek bar.
			this.playSeekBar.setOnClickListener(null);
			this.playSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
			this.playSeekBar.setOnTouchListener(null);
			this.slideView = ((SliderView)findViewById(R.id.slideView));
			this.singerInfoView = findViewById(R.id.singer_info);
			this.currentTimeText = ((TextView)findViewById(R.id.current_play_time));
			this.totalTimeText = ((TextView)findViewById(R.id.total_time));
			this.levelText = ((TextView)findViewById(R.id.level));
			this.levelDesc = ((TextView)findViewById(R.id.level_des));
			this.singerNameText = ((TextView)findViewById(R.id.singer_name));
			this.lyricLayer = ((ComplexLyricLayer)findViewById(R.id.lyric));
			this.singerIcon = ((RoundCornerView)findViewById(R.id.singer_icon));
			this.singerIcon.setImageResource(R.drawable.o_blank_head3);
			this.playCount = ((TextView)findViewById(R.id.play_count));
			this.scoreText = ((TextView)findViewById(R.id.score));
			this.attentionButton = ((LinearLayout)findViewById(R.id.btn_attention));
			this.attentionTitle = ((TextView)findViewById(R.id.attention_title));
			this.attentionImage = ((ImageView)findViewById(R.id.attention_img));
			this.attentionCount = ((TextView)findViewById(R.id.attention_count));
			this.praiseButton = ((LinearLayout)findViewById(R.id.btn_praise));
			this.praiseCount = ((TextView)findViewById(R.id.praise_count));
			this.commentButton = ((LinearLayout)findViewById(R.id.btn_comment));
			this.commentCount = ((TextView)findViewById(R.id.comment_count));
			this.loadingBar = ((ProgressBar)findViewById(R.id.progressBar1));
			this.animationImage = ((ImageView)findViewById(R.id.image_animation));
			this.topFrame = ((FrameLayout)findViewById(R.id.topFrame));
			this.progressBar = ((ProgressBar)findViewById(R.id.progress));
			this.parentLayout = ((RelativeLayout)findViewById(R.id.parentLayout));
			this.textView3 = ((ViewFlipper)findViewById(R.id.topFrameWrap));
			this.songRecordView = ((SongRecordView)findViewById(R.id.song_record_view));
			this.playBar = ((PlayBar)findViewById(R.id.mplaybar));
			// Turns off swiping on this screen's play bar.
			this.playBar.swipeEnabled = false;
			this.slideView.setOnClickListener(new PanelToggleClickListener(this));
			this.lyricLayer.setOnClickListener(new RecordPlayToggleListener(this));
			this.singerIcon.setOnClickListener(new ViewHomeClickListener(this));
			this.backButton.setOnClickListener(new CloseClickListener2(this));
			this.shareButton.setOnClickListener(new ActionClickListener(this));
			this.attentionButton.setOnClickListener(new FollowClickListener(this));
			this.praiseButton.setOnClickListener(new PraiseClickListener(this));
			this.commentButton.setOnClickListener(new CommentToggleClickListener(this));
			this.bottomPlaceHolderView = ((PlaceHolderView)findViewById(R.id.bottomLayout));
			this.bottomPlaceHolderView.setLayoutListener(this.placeHolderListener);
			this.noCommentLayout = ((LinearLayout)findViewById(R.id.layout_no_comment));
			this.commentListView = ((PullToRefreshListView)findViewById(R.id.list));
			this.commentListView.setOnRefreshListener(this.commentRefreshListener);
			// Shows the list in its refreshing state before any comments have been requested.
			this.commentListView.setRefreshing();
			this.listView = this.commentListView.getRefreshableView();
			this.commentEditText = ((EditText)findViewById(R.id.editNewComment));
			this.newCommentLayout = findViewById(R.id.newCommentLayout);
			this.newCommentButton = ((TextView)findViewById(R.id.btnNewComment));
			this.newCommentButton.setOnClickListener(this.newCommentClickListener);
			this.sendCommentButton = ((TextView)findViewById(R.id.btnSendComment));
			this.sendCommentButton.setOnClickListener(this.sendCommentClickListener);
			this.commentFrame = ((FrameLayout)findViewById(R.id.commentFrame));
			this.bottomPlaceHolder = ((LinearLayout)findViewById(R.id.bottomPlaceHolder));
			this.scrollLayer = ((ScrollLayer)findViewById(R.id.scrollLayer));
			// parentLayout is the visible content and commentFrame the panel the layer reveals.
			// The open and close listeners are PostDelayedRefresher and KeyboardHideListener.
			this.scrollLayer.setContentView(this.parentLayout);
			this.scrollLayer.setHiddenView(this.commentFrame);
			this.scrollLayer.setOpenListener(this.scrollListener);
			this.scrollLayer.setCloseListener(this.scrollCallback);
			this.listView.setOnItemClickListener(new CommentItemClickListener(this));

		}catch (Exception e)
		{
			Logger.logException(this, e);
		}
	}

	/**
	 * Hides the comment, follow and like buttons; onResume calls it in playMode 4 for a local
	 * song.
	 */
	final void hideActionButtons()
	{
		this.commentButton.setVisibility(View.GONE);
		this.attentionButton.setVisibility(View.GONE);
		this.praiseButton.setVisibility(View.GONE);
	}

	/**
	 * Static so the nested listener classes can call it with the activity reference they hold.
	 */
	static void showActionButtons(RecordPlayActivity activity)
	{
		activity.commentButton.setVisibility(View.VISIBLE);
		activity.attentionButton.setVisibility(View.VISIBLE);
		activity.praiseButton.setVisibility(View.VISIBLE);
	}

	static void showSingerInfo(RecordPlayActivity activity)
	{
		activity.singerInfoView.setVisibility(View.VISIBLE);
	}

	static void hideSingerInfo(RecordPlayActivity activity)
	{
		activity.singerInfoView.setVisibility(View.GONE);
	}

	/**
	 * Builds a two-button dialog. The positive button goes to LoginDialogClickListener and the
	 * negative button to CancelDialogClickListener, both bound to this activity.
	 */
	static void showLoginDialog(RecordPlayActivity activity)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("\u4f60\u9700\u8981\u5148\u767b\u5f55\u624d\u80fd\u5b8c\u6210\u64cd\u4f5c\uff1f");
		builder.setTitle("\u8bf7\u5148\u767b\u9646");
		builder.setPositiveButton("\u767b\u5f55", new LoginDialogClickListener(activity));
		builder.setNegativeButton("\u53d6\u6d88", new CancelDialogClickListener(activity));
		builder.create().show();
	}

	/**
	 * Sends singerIdStr as the "uid" parameter; a null singerIdStr would be sent as the text
	 * "null". PhotoListListener handles the result.
	 */
	private void loadPhotoList()
	{
		List<NameValuePair> params = new ArrayList<>();

		params.add(new BasicNameValuePair("uid", String.valueOf(this.singerIdStr)));

		this.slideView.startWithUrl("http://api.example/ktv/listPhoto.action", params, new PhotoListListener(this));
	}

	/**
	 * Requires currentSong to be set with numeric singerid and songid, otherwise Long.parseLong
	 * throws. The statics are set before the two loaders run because later code reads them.
	 */
	final void loadCurrentSong()
	{
		this.singerIdStr = this.currentSong.singerid;
		singerId = Long.parseLong(this.singerIdStr);
		this.songIdStr = this.currentSong.songid;
		songId = Long.parseLong(this.songIdStr);

		loadPhotoList();
		loadSongInfo();
	}

	final void loadSingerDetails()
	{
		// SingerInfoCallback2 receives the reply; onSingerInfoLoaded is where singer JSON is
		// applied to the views.
		KtvApi.getSingerInfo(this, new SingerInfoCallback2(this), this.singerIdStr);
	}

	private void loadSongInfo()
	{
		// getExtras() must not be null here. A non-empty "exLocalSongName" extra becomes the title
		// until singer info replaces it.
		String songName = getIntent().getExtras().getString("exLocalSongName");
		if (!TextUtils.isEmpty(songName)) {
			this.localSongName = songName;
			this.titleText.setText(this.localSongName);
		}
		SongInfoCallback callback = new SongInfoCallback(this);

		// "-1" comes from String.valueOf(-1L) when no song id is known. Example: an intent with
		// SingerID 7 and no SongID shows 0 plays and 0 score, then requests singer details for
		// "7".
		if (!"-1".equals(this.songIdStr)) {
			KtvApi.getSongInfo(this, callback, this.singerIdStr, this.songIdStr);
		} else {
			this.playCount.setText("0");
			this.scoreText.setText("0");
			if (!"-1".equals(this.singerIdStr))
				loadSingerDetails();
		}
	}

	/**
	 * result 0 is success. Any other result shows a long error toast, but only while
	 * showErrorToast is set; a success without a "data" object changes nothing.
	 */
	static void onSingerInfoLoaded(RecordPlayActivity activity, int result, JSONObject json)
	{
		if (result == 0) {
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				// In playMode 1 the current song is moved to the head of the latest-play list,
				// which is handed to the audio service. Example: list [A, B, C] with current B
				// becomes [B, A, C]; a current song not in the list gives [current, A, B, C].
				if (activity.playMode == 1) {
					activity.currentSong.singericon = data.optString("icon");
					activity.currentSong.singername = data.optString("nick");
					if (KtvApp.getAudioService() != null) {
						ArrayList<LatestPlay> plays = (ArrayList<LatestPlay>) LatestPlayManager.getLatestPlays(activity.getHelper());
						for (LatestPlay play : plays) {
							if (play.equals(activity.currentSong)) {
								// The loop breaks right after removing the match, so removing from
								// the list during the loop does not upset the iteration.
								activity.currentSong = plays.remove(plays.indexOf(play));
								break;
							}
						}
						// put the current song at the head of the play list
						ArrayList<LatestPlay> reordered = new ArrayList<>();
						reordered.add(activity.currentSong);
						reordered.addAll(plays);
						plays.removeAll(plays);
						KtvApp.getAudioService().addSongs(reordered, true, 32);
					}
				}
				// Example: a grade of "5" shows "LV.5"; an empty or missing grade hides the level
				// label.
				String grade = data.optString("grade");
				if (!TextUtils.isEmpty(grade)) {
					activity.levelText.setVisibility(View.VISIBLE);
					activity.levelText.setText("LV." + grade);
				} else {
					activity.levelText.setVisibility(View.GONE);
				}
				activity.singerIconUrl = data.optString("icon");
				activity.singerIcon.loadRoundImage(activity.singerIconUrl);
				// Each of the three record tabs is null-checked at both the view and the adapter
				// level, since any of them may not be built yet. Each adapter present is told to
				// redraw with the new singer data.
				MyLatestPlayView latestPlayView = activity.songRecordView.getLatestPlayView();
				if (latestPlayView != null) {
					LatestPlayAdapter latestPlayAdapter = latestPlayView.getAdapter();
					if (latestPlayAdapter != null) {
						latestPlayAdapter.notifyDataSetChanged();
					}
				}
				MyDownloadView downloadView = activity.songRecordView.getDownloadView();
				if (downloadView != null) {
					MyDownloadAdapter downloadAdapter = downloadView.getAdapter();
					if (downloadAdapter != null) {
						downloadAdapter.notifyDataSetChanged();
					}
				}
				MyLikeView likeView = activity.songRecordView.getLikeView();
				if (likeView != null) {
					MyLikeListLoader likeAdapter = likeView.getAdapter();
					if (likeAdapter != null) {
						likeAdapter.notifyDataSetChanged();
					}
				}
				// Only "f", in either case, picks the female icon. Any other value, including a
				// missing sex field, gets the male icon.
				if ("f".equalsIgnoreCase(data.optString("sex"))) {
					activity.singerNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_female, 0);
				} else {
					activity.singerNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_male, 0);
				}
				String title = data.optString("title");
				if (!TextUtils.isEmpty(title)) {
					activity.levelDesc.setVisibility(View.VISIBLE);
					activity.levelDesc.setText(title);
				} else {
					activity.levelDesc.setVisibility(View.GONE);
				}
				activity.nickName = data.optString("nick");
				if (!TextUtils.isEmpty(activity.nickName)) {
					activity.singerNameText.setText(activity.nickName);
				} else {
					activity.singerNameText.setText("");
				}
				// When a current song exists, its name replaces any title taken earlier from the
				// intent extra.
				if (activity.currentSong != null) {
					activity.localSongName = activity.currentSong.songname;
					activity.titleText.setText(activity.localSongName);
				}
			}
		} else if (activity.showErrorToast) {
			Toast.makeText(activity, "\u83b7\u53d6\u6b4c\u624b\u4fe1\u606f\u5931\u8d25\uff01", Toast.LENGTH_LONG).show();
		}
	}

	public final void playSongInBar(LatestPlay song)
	{
		// The three queueing helpers differ only in the flag passed to playSongQueued: 48 here, 64
		// in queueSongInBar and 32 in cloneAndPlayInBar.
		this.playBar.playSongQueued(song, false, 48);
	}

	public final void queueSongInBar(LatestPlay song)
	{
		this.playBar.playSongQueued(song, false, 64);
	}

	final void refreshAttentionState()
	{
		// The login uid is parsed with -2 as the second argument.
		Long uid = NumberParser.parseLong(LoginManager.getLoginUid(), -2L);
		if (singerId != uid.longValue()) {
			// When the viewed singer is someone else, the relation is fetched and onRelationLoaded
			// sets the button. When the singer is the logged-in user, the button shows the
			// not-followed state.
			KtvApi.getRelation(this, new ResultCallback(this), String.valueOf(singerId), LoginManager.getLoginUid());
		}else if (singerId == uid.longValue()) {
			setAttentionState(false);
		}else {
			Logger.error(this, "invalid userid.");
			setAttentionState(true);
		}
	}

	static void clearAttentionState(RecordPlayActivity activity)
	{
		activity.setAttentionState(false);
	}

	/**
	 * true shows attentionTitle and hides attentionImage, false does the reverse, so exactly one
	 * of the two is visible.
	 */
	private void setAttentionState(boolean cared)
	{
		isCared = cared;
		if (isCared) {
			attentionTitle.setVisibility(View.VISIBLE);
			attentionImage.setVisibility(View.GONE);
			return;
		}
		attentionTitle.setVisibility(View.GONE);
		attentionImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Needs both result 0 and a non-null body. An unknown relation or a failed request is only
	 * logged and leaves the current follow state as it was.
	 */
	static void onRelationLoaded(RecordPlayActivity activity, int result, JSONObject json)
	{
		if (result == 0 && json != null) {
			RelationShip relation = new RelationShip(json);
			if (relation.isUnknown()) {
				Logger.error(activity, "data value from server is unexpected.");
			} else {
				activity.setAttentionState(relation.isCared(singerId, false));
			}
		} else {
			Logger.error(activity, "error in get relation req, result=" + result);
		}
	}

	/**
	 * Walks from the record view to the download adapter, stopping quietly at any null level, and
	 * passes the delayed flag on to refresh.
	 */
	public final void setDownloadDisplay(boolean delayed)
	{
		if (songRecordView != null)
		{
			MyDownloadView downloadView = songRecordView.getDownloadView();
			if (downloadView != null)
			{
				MyDownloadAdapter downloadAdapter = downloadView.getAdapter();
				if (downloadAdapter != null)
					downloadAdapter.refresh(delayed);
			}
		}
	}

	/**
	 * Same walk as setDownloadDisplay, ending at the latest-play adapter's postRefresh.
	 */
	public final void setLatestPlayDisplay(boolean delayed)
	{
		if (songRecordView != null)
		{
			MyLatestPlayView latestPlayView = songRecordView.getLatestPlayView();
			if (latestPlayView != null)
			{
				LatestPlayAdapter latestPlayAdapter = latestPlayView.getAdapter();
				if (latestPlayAdapter != null)
					latestPlayAdapter.postRefresh(delayed);
			}
		}
	}

	// prefixes a relative path with the static resource host
	static String completeStaticUrl(String url)
	{
		// null is returned as null. A url that already contains the static host anywhere is
		// returned unchanged; otherwise the host is prepended, so host "H" and "a.jpg" give
		// "Ha.jpg".
		if (url == null) {
			url = null;
		} else if (url.indexOf(KtvApi.getStaticHost()) == -1) {
			url = String.valueOf(KtvApi.getStaticHost()) + url;
		}
		return url;
	}

	static void showKtvDialog(RecordPlayActivity activity, String songName, LocalAccompInfo accompInfo)
	{
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		// show() comes before setContentView because an AlertDialog sets up its own content when
		// shown, which would replace a layout set earlier.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.ktv_alert_dialog);
		((TextView) window.findViewById(R.id.ktv_songname)).setText("<<" + songName + ">>");
		// Both buttons receive the dialog so they can dismiss it. The KTV button also gets the
		// accompaniment info.
		window.findViewById(R.id.close_btn).setOnClickListener(new DismissClickListener(activity, dialog));
		window.findViewById(R.id.ktv_btn).setOnClickListener(new VocalPerformanceClickListener(activity, dialog, accompInfo));
	}

	/**
	 * On success the follower count drops by one and the button returns to not-followed; any other
	 * result is only logged.
	 */
	static void onCareDeleted(RecordPlayActivity activity, int result)
	{
		if (result != 0) {
			Logger.error(activity, " deleting care. " + result);
		} else {
			TextNumberUtils.increaseBy(activity.attentionCount, -1);
			activity.setAttentionState(false);
		}
	}

	static void onCareAdded(RecordPlayActivity activity, int result)
	{
		// On success the follower count goes up, the button shows followed, and an enlarged heart
		// image is animated over the screen.
		if (result == 0) {
			TextNumberUtils.increase(activity.attentionCount);
			activity.setAttentionState(true);
			ImageView view = (ImageView) activity.findViewById(R.id.image_animation);
			view.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.like_big));
			view.setVisibility(View.VISIBLE);
			// a heart that fades in, pulses twice and then blows up while fading out
			AnimationSet set = new AnimationSet(true);
			AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
			fadeIn.setDuration(300L);
			fadeIn.setFillEnabled(true);
			fadeIn.setFillAfter(true);
			ScaleAnimation scaleIn = new ScaleAnimation(0.33F, 0.53F, 0.33F, 0.53F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			scaleIn.setDuration(300L);
			scaleIn.setFillEnabled(true);
			scaleIn.setFillAfter(true);
			AlphaAnimation firstDim = new AlphaAnimation(1.0F, 0.5F);
			firstDim.setFillEnabled(true);
			firstDim.setFillBefore(true);
			firstDim.setStartOffset(300L);
			firstDim.setDuration(200L);
			ScaleAnimation firstShrink = new ScaleAnimation(1.0F, 0.72F, 1.0F, 0.72F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			firstShrink.setDuration(200L);
			firstShrink.setFillEnabled(true);
			firstShrink.setFillAfter(true);
			firstShrink.setStartOffset(300L);
			AlphaAnimation brighten = new AlphaAnimation(0.5F, 1.0F);
			brighten.setFillEnabled(true);
			brighten.setFillBefore(true);
			brighten.setStartOffset(500L);
			brighten.setDuration(400L);
			ScaleAnimation grow = new ScaleAnimation(1.0F, 1.37F, 1.0F, 1.37F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			grow.setDuration(400L);
			grow.setFillEnabled(true);
			grow.setFillAfter(true);
			grow.setStartOffset(500L);
			AlphaAnimation secondDim = new AlphaAnimation(1.0F, 0.5F);
			secondDim.setFillEnabled(true);
			secondDim.setFillBefore(true);
			secondDim.setStartOffset(900L);
			secondDim.setDuration(200L);
			ScaleAnimation secondShrink = new ScaleAnimation(1.0F, 0.72F, 1.0F, 0.72F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			secondShrink.setDuration(200L);
			secondShrink.setFillEnabled(true);
			secondShrink.setFillAfter(true);
			secondShrink.setStartOffset(900L);
			AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
			fadeOut.setFillEnabled(true);
			fadeOut.setFillAfter(true);
			fadeOut.setStartOffset(1100L);
			fadeOut.setDuration(800L);
			ScaleAnimation blowUp = new ScaleAnimation(1.0F, 2.6F, 1.0F, 2.6F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			blowUp.setDuration(800L);
			blowUp.setFillEnabled(true);
			blowUp.setFillAfter(true);
			blowUp.setStartOffset(1100L);
			set.addAnimation(fadeIn);
			set.addAnimation(firstDim);
			set.addAnimation(brighten);
			set.addAnimation(secondDim);
			set.addAnimation(fadeOut);
			set.addAnimation(scaleIn);
			set.addAnimation(firstShrink);
			set.addAnimation(grow);
			set.addAnimation(secondShrink);
			set.addAnimation(blowUp);
			set.setFillBefore(true);
			set.setFillEnabled(true);
			// AttentionAnimationListener receives the image view so it can act on it when the
			// animation ends.
			set.setAnimationListener(new AttentionAnimationListener(activity, view));
			view.startAnimation(set);
		} else if (result == 101008) {
			Toast.makeText(activity, "\u60a8\u5df2\u7ecf\u5173\u6ce8\u8be5\u7528\u6237", Toast.LENGTH_SHORT).show();
		} else if (result == 101005) {
			Toast.makeText(activity,
					"\u52a0\u5173\u6ce8\u7684\u7528\u6237\u8d85\u8fc7\u4eba\u6570\u4e0a\u9650\uff08500\u4eba\uff09", Toast.LENGTH_SHORT)
					.show();
		} else if (result == 101006) {
			Toast.makeText(activity, "\u7cfb\u7edf\u5347\u7ea7\u4e2d\uff0c\u8bf7\u7a0d\u5019", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "\u52a0\u5173\u6ce8\u5931\u8d25", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Logger.verbose(this, "the singerId is " + singerId + ";the songId is " + songId + ";requestCode : " + requestCode);
		try
		{
			// Both branches run inside the try, so an exception in either one is only logged.
			TencentWeiboApi.getInstance(this);
			if (TencentWeiboApi.isAuthResult(requestCode, resultCode))
			{
				if ((LoginManager.getLoginUid() != null) && (singerId == Long.valueOf(LoginManager.getLoginUid()).longValue()))
				{
					String songName = TextUtils.isEmpty(this.localSongName) ? "" : this.localSongName;
					String singer = TextUtils.isEmpty(this.singerIdStr) ? "" : this.singerIdStr;
					String song = TextUtils.isEmpty(this.songIdStr) ? "" : this.songIdStr;
					getResources().getString(R.string.share_my_song_content, songName, singer, song);
				}
				else
				{
					String nick = TextUtils.isEmpty(this.nickName) ? "" : this.nickName;
					String songName = TextUtils.isEmpty(this.localSongName) ? "" : this.localSongName;
					String singer = TextUtils.isEmpty(this.singerIdStr) ? "" : this.singerIdStr;
					String song = TextUtils.isEmpty(this.songIdStr) ? "" : this.songIdStr;
					getResources().getString(R.string.share_song_content, nick, songName, singer, song);
				}
			}
			else if ((resultCode == 1) && (requestCode == 3))
			{
				loadCommentList();
			}
		}
		catch (Exception e)
		{
			Logger.logException(this, e);
		}

		// Sits outside the try, so it runs even if the code above threw. 48 and 64 are the values
		// playSongInBar and queueSongInBar pass to playSongQueued.
		if ((requestCode == 48) || (requestCode == 64))
		{
			this.songRecordView.refreshCurrent();
		}
	}

	public final void cloneAndPlayInBar(LatestPlay song)
	{
		this.playBar.playSongQueued(song.clone(), false, 32);
	}

	@Override
	protected void onResume()
	{
		// Paired with unregisterReceiver in onStop.
		registerReceiver(this.songReceiver, this.intentFilter);
		if (KtvApp.getAudioService() != null) {
			SongPlayer player = KtvApp.getAudioService().getPlayer();
			if (player != null) {
				LatestPlay song = player.getCurrentSong();
				// Only when a song is already shown and the player has moved on to a different
				// one: the player's song is adopted and its info reloaded.
				if ((this.currentSong != null) && (song != null) && (!this.currentSong.equals(song))) {
					this.currentSong = song;
					LyricDocument lyrics = player.getLyricParser();
					// Lyrics are shown only when the parser reports them as loaded; with no parser
					// at all, the lyric layer's visibility is left as it was.
					if (lyrics != null) {
						if (player.isLyricLoaded()) {
							this.lyricLayer.setVisibility(View.VISIBLE);
							this.lyricLayer.setLyricTexts(lyrics.getTexts());
						}else {
							this.lyricLayer.setVisibility(View.INVISIBLE);
						}
					}
					loadCurrentSong();
				}
			}
		}
		if (this.isFirstResume) {
			Intent intent = getIntent();

			// Intent ids overwrite the statics on the first resume only; a missing extra gives -1,
			// which becomes "-1" in the string fields.
			singerId = intent.getLongExtra("SingerID", -1L);
			this.singerIdStr = String.valueOf(singerId);
			songId = intent.getLongExtra("SongID", -1L);
			this.songIdStr = String.valueOf(songId);
			Bundle extras = intent.getExtras();
			this.songRecordView.showLatestPlay();
			// getExtras() must not be null here. Without a "playMode" extra the else branch below
			// runs, and an unlisted playMode value changes nothing beyond the ids already read.
			if (extras.containsKey("playMode")) {
				this.playMode = extras.getInt("playMode");
				// Mode 2 builds a local song from the intent's path, accompaniment, name and lyric
				// extras, plays it in the bar, then gives the bar the stored latest-play list.
				if (this.playMode == 2) {
					LatestPlay song = new LatestPlay();
					song.singerid = this.singerIdStr;
					song.songid = this.songIdStr;
					song.songpath = extras.getString("exLocalSongPath");
					song.accid = extras.getString("exAccompanyId");
					song.songname = extras.getString("exLocalSongName");
					song.lyricpath = extras.getString("exLocalLyricPath");
					song.isLocal = true;
					this.playBar.playSong(song);
					ArrayList<LatestPlay> plays = (ArrayList<LatestPlay>) LatestPlayManager.getLatestPlays(getHelper());
					this.playBar.playList(plays);
				}else if (this.playMode == 4){
					this.currentSong = ((LatestPlay)extras.getSerializable("com.zendalia.activity.RecordPlayActivity.ex.SongInfo")).clone();
					if (KtvApp.getAudioService() != null) {
						LyricDocument lyrics = KtvApp.getAudioService().getPlayer().getLyricParser();
						if (lyrics != null) {
							if (KtvApp.getAudioService().getPlayer().isLyricLoaded()) {
								this.lyricLayer.setVisibility(View.VISIBLE);
								this.lyricLayer.setLyricTexts(lyrics.getTexts());
							} else {
								this.lyricLayer.setVisibility(View.INVISIBLE);
							}
						}
					}
					if (this.currentSong.isLocal)
						hideActionButtons();
					loadCurrentSong();
				} else if (this.playMode == 8) {
					this.switchIndex =
							intent.getIntExtra("index", -1);
					if (this.switchIndex == 1)
						this.songRecordView.showLatestPlay();
					else if (this.switchIndex == 2)
						this.songRecordView.showDownloads();
					else if (this.switchIndex == 3) {
						this.songRecordView.showLikes();
					}
					AudioPlayBinder service = KtvApp.getAudioService();
					if ((service != null) && (service.getPlayer().isPlaying())) {
						this.currentSong = service.getPlayer().getCurrentSong().clone();
						if (this.currentSong != null) {
							loadCurrentSong();
							this.playBar.setLiked(this.currentSong.isCare);
							if ((service.getPlayer().getLyricParser() != null) && (service.getPlayer().isLyricReady()))
								if (service.getPlayer().isLyricLoaded()) {
									this.lyricLayer.setVisibility(View.VISIBLE);
									this.lyricLayer.setLyricTexts(service.getPlayer().getLyricParser().getTexts());
								}else {
									this.lyricLayer.setVisibility(View.INVISIBLE);
								}
						}
					}
					// Advances the flipper with whatever in and out animations were last set on
					// it, and turns off singer-error toasts for this screen.
					this.textView3.showNext();
					this.showErrorToast = false;
					this.rightImage.setBackgroundResource(R.drawable.icon_songsingle);
				}else if (this.playMode == 32) {
					this.currentSong = ((LatestPlay)extras.getSerializable("com.zendalia.activity.RecordPlayActivity.ex.SongInfo"));
					if (KtvApp.getAudioService() != null)
						KtvApp.getAudioService().stop();
					this.playBar.playSongQueued(this.currentSong, true, 32);
					loadCurrentSong();
				}
			}
			else {
				// With no playMode, playback stops and a bare song holding only the two ids is
				// created. The loaders are called directly because the ids were already set from
				// the intent.
				if (KtvApp.getAudioService() != null)
					KtvApp.getAudioService().stop();
				this.currentSong = new LatestPlay();
				this.currentSong.singerid = this.singerIdStr;
				this.currentSong.songid = this.songIdStr;
				loadPhotoList();
				loadSongInfo();
			}
			this.isFirstResume = false;
		}
		// Follow state is refreshed on every resume, since the login can change while the screen
		// is away. Logged-out users see not-followed.
		if (LoginManager.isLoggedIn()) {
			refreshAttentionState();
		}
		else {
			setAttentionState(false);
		}
		if (this.networkMonitor != null) {
			this.networkMonitor.register();
		}
		// Posts the progress updater once per visible period; layoutPosted keeps a second resume
		// from posting it twice.
		if ((!this.layoutPosted) && (this.playSeekBar != null)) {
			this.layoutPosted = true;
			this.playSeekBar.post(this.seekBarUpdater);
		}
		// super.onResume runs last, after the receiver and song state are in place.
		super.onResume();
	}

	@Override
	protected void onStop()
	{
		// Clearing the flag lets onResume post seekBarUpdater again when the screen comes back.
		this.layoutPosted = false;
		this.playBar.stopRefresh();
		unregisterReceiver(this.songReceiver);
		super.onStop();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onPause()
	{
		// Paired with register in onResume.
		this.networkMonitor.unregister();
		super.onPause();
	}

	@Override
	public void finish()
	{
		super.finish();
	}

	@Override
	public void onBackPressed()
	{
		Logger.verbose(this, "onBackPressed");
		// Back first closes the open comment panel; only when it is closed does back leave the
		// screen.
		if (this.scrollLayer.isOpen()) {
			this.scrollLayer.close();
		} else {
			if (!this.backPressed) {
				this.backPressed = true;
			}
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy()
	{
		// Nulling the monitor after release makes the null check in onResume skip it.
		this.networkMonitor.release();
		this.networkMonitor = null;
		super.onDestroy();
	}

	static void shareSong(RecordPlayActivity activity, Activity context, View anchor)
	{
		String content = "";
		try {
			// When the logged-in user is the singer, the own-song template gets name, singer id
			// and song id. Otherwise the other template takes the nickname first. Empty values
			// become "".
			if (LoginManager.getLoginUid() != null && singerId == Long.valueOf(LoginManager.getLoginUid()).longValue()) {
				String songName = TextUtils.isEmpty(activity.localSongName) ? "" : activity.localSongName;
				String singer = TextUtils.isEmpty(activity.singerIdStr) ? "" : activity.singerIdStr;
				String song = TextUtils.isEmpty(activity.songIdStr) ? "" : activity.songIdStr;
				content = context.getResources().getString(R.string.share_my_song_content, songName, singer, song);
			} else {
				String nick = TextUtils.isEmpty(activity.nickName) ? "" : activity.nickName;
				String songName = TextUtils.isEmpty(activity.localSongName) ? "" : activity.localSongName;
				String singer = TextUtils.isEmpty(activity.singerIdStr) ? "" : activity.singerIdStr;
				String song = TextUtils.isEmpty(activity.songIdStr) ? "" : activity.songIdStr;
				content = context.getResources().getString(R.string.share_song_content, nick, songName, singer, song);
			}
		} catch (Exception e) {
			Logger.logException(activity, e);
		}
		ShareHelper.share(context, content, anchor);
	}

	// wobbles, then shrinks, fades and moves the view by the given offset
	static AnimationSet createFlyAwayAnimation(int dx, int dy)
	{
		AnimationSet set = new AnimationSet(true);
		// Wobble: 45 degrees around a pivot at 50% width and 70% height, 100 ms per pass starting
		// at 300 ms. Two reversing repeats give three passes that end tilted, held there by
		// fillAfter.
		RotateAnimation wobble = new RotateAnimation(0.0F, 45.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.7F);
		wobble.setRepeatMode(Animation.REVERSE);
		wobble.setStartOffset(300L);
		wobble.setRepeatCount(2);
		wobble.setDuration(100L);
		wobble.setFillEnabled(true);
		wobble.setFillAfter(true);
		// Shrink and fade run together from 1200 to 2100 ms and hold their end state, leaving the
		// view invisible.
		ScaleAnimation shrink = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		shrink.setDuration(900L);
		shrink.setFillEnabled(true);
		shrink.setFillAfter(true);
		shrink.setStartOffset(1200L);
		AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
		fadeOut.setDuration(900L);
		fadeOut.setFillEnabled(true);
		fadeOut.setFillAfter(true);
		fadeOut.setStartOffset(1200L);
		// The offsets are absolute pixels plus 30 on each axis. Example: dx 100 and dy -50 move
		// the view by 130 and -20 over 1200 to 1500 ms.
		TranslateAnimation move = new TranslateAnimation(0.0F, dx + 30, 0.0F, dy + 30);
		move.setDuration(300L);
		move.setStartOffset(1200L);
		set.addAnimation(wobble);
		set.addAnimation(fadeOut);
		set.addAnimation(shrink);
		set.addAnimation(move);
		return set;
	}

	final void loadCommentList()
	{
		// Each call creates a new callback and starts again from page 1.
		this.commentCallback = new SongCommentCallback2(this);
		this.page = 1;
		if (this.needsCommentLoad) {
			// Needs both static ids to be known. An existing comment adapter is swapped for an
			// empty one so old rows vanish while the list shows its refreshing state.
			if ((singerId != -1L) && (songId != -1L)) {
				if (this.commentAdapter != null)
					this.listView.setAdapter(new EmptyAdapter());
				this.commentListView.setRefreshing();
				KtvApi.getSongComments(this, this.commentCallback, this.page, String.valueOf(singerId), String.valueOf(songId));

				// Once cleared, repeated calls send nothing until needsCommentLoad is set true
				// again.
				this.needsCommentLoad = false;
			}
		}
	}

	// flips the top frame with a 3D rotation; a negative direction flips backwards
	static void flipTopFrame(RecordPlayActivity activity, int direction)
	{
		// Pivots come from the flipper's current size, so it must already be laid out; a zero size
		// puts the pivot at the corner.
		float centerX = activity.textView3.getWidth() / 2.0F;
		float centerY = activity.textView3.getHeight() / 2.0F;
		// The outgoing view turns 90 degrees and fades to 0.3 over the first 400 ms. The incoming
		// view starts 400 ms later and turns from -90 degrees back to 0, so the two halves never
		// overlap. A negative direction mirrors the angles and shows the previous child.
		if (direction >= 0) {
			AnimationSet inSet = new AnimationSet(true);
			AlphaAnimation fadeIn = new AlphaAnimation(0.3F, 1.0F);
			fadeIn.setDuration(400L);
			fadeIn.setStartOffset(400L);
			FlipAnimation rotateIn = new FlipAnimation(-90.0F, 0.0F, centerX, centerY, false);
			rotateIn.setDuration(400L);
			rotateIn.setStartOffset(400L);
			rotateIn.setInterpolator(new AccelerateInterpolator());
			inSet.addAnimation(fadeIn);
			inSet.addAnimation(rotateIn);
			activity.textView3.setInAnimation(inSet);
			AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.3F);
			fadeOut.setDuration(400L);
			FlipAnimation rotateOut = new FlipAnimation(0.0F, 90.0F, centerX, centerY, true);
			rotateOut.setDuration(400L);
			rotateOut.setInterpolator(new AccelerateInterpolator());
			AnimationSet outSet = new AnimationSet(true);
			outSet.addAnimation(fadeOut);
			outSet.addAnimation(rotateOut);
			activity.textView3.setOutAnimation(outSet);
			activity.textView3.showNext();
		} else {
			AnimationSet inSet = new AnimationSet(true);
			AlphaAnimation fadeIn = new AlphaAnimation(0.3F, 1.0F);
			fadeIn.setDuration(400L);
			fadeIn.setStartOffset(400L);
			FlipAnimation rotateIn = new FlipAnimation(90.0F, 0.0F, centerX, centerY, false);
			rotateIn.setDuration(400L);
			rotateIn.setStartOffset(400L);
			rotateIn.setInterpolator(new AccelerateInterpolator());
			inSet.addAnimation(fadeIn);
			inSet.addAnimation(rotateIn);
			activity.textView3.setInAnimation(inSet);
			AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.3F);
			fadeOut.setDuration(400L);
			FlipAnimation rotateOut = new FlipAnimation(0.0F, -90.0F, centerX, centerY, true);
			rotateOut.setDuration(400L);
			rotateOut.setInterpolator(new AccelerateInterpolator());
			AnimationSet outSet = new AnimationSet(true);
			outSet.addAnimation(fadeOut);
			outSet.addAnimation(rotateOut);
			activity.textView3.setOutAnimation(outSet);
			activity.textView3.showPrevious();
		}
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Detaches the photo slider from the activity when the window goes away.
		this.slideView.detachFromActivity();
	}

	public final SongRecordView getSongRecordView() {
		return this.songRecordView;
	}

	public final PlayBar getPlayBar() {
		return this.playBar;
	}
}
