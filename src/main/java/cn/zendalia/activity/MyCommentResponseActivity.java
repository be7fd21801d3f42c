/*
 * Shows one comment, passed in through intent extras, above a pull-to-refresh list of its replies.
 * onCreate fills the header from the extras, then loadResponses asks KtvApi for page pageIndex of
 * replies to commentId. onResponsesLoaded installs a MyResponseAdapter wrapped in a
 * MyResponseLoadMoreAdapter. Back, write-reply, item, avatar and pull events go to listener
 * classes built with this activity. When comment_or_response is "response", pressing back also
 * opens MyCommentActivity for the same singer and song.
 */
package cn.zendalia.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.model.SongComment.SongCommentResult;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.utils.DateUtil;
import com.duowan.mktv.utils.EmojiUtil;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.widget.RoundCornerView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telneto.ui.MiniPlayBarUtil;
import com.telneto.widget.MiniPlayBar;

public class MyCommentResponseActivity extends UIActivity {

	/**
	 * Set to true once a reply is posted (request code 3, result 1).
	 */
	private boolean needsRefresh = false;

	/**
	 * Held as decimal strings of the long extras, "-1" when an extra is missing; onBackPressed
	 * parses them back to long.
	 */
	String songId;
	String singerId;
	String commentId;
	String reviewerId;
	private String time;
	private String content;
	private String count;
	private String nick;
	private String url;
	String commentOrResponse; // 该参数用来表示用户点击了「我的评论」还是「我的回复」

	PullToRefreshListView pullToRefreshList;
	private ListView listView;
	/**
	 * One-based reply page; reset to 1 before reloading after a new reply.
	 */
	int pageIndex = 1;

	private RoundCornerView singerIcon; // 歌手头像
	private TextView commentTime; // 评论创建时间
	private TextView commentCountText; // 此条评论的回复数量
	private TextView commentText; // 评论内容
	private TextView commentNick; // 评论 歌手或者普通观众的姓名
	private MyResponseAdapter commentList; // 回复此条评论詹列表
	private MyResponseLoadMoreAdapter responseAdapter;

	private ImageView leftImageViewBg;
	private ImageView leftImageView;
	private TextView leftTextView;

	private ImageView rightImageViewBg;
	private ImageView rightImageView;
	private TextView rightTextView;

	private MiniPlayBar miniPlayBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_comment_response);

		Intent intent = getIntent();
		// The ids arrive as long extras and are converted to strings once here; the remaining
		// extras are read as strings and may be null.
		songId = String.valueOf(intent.getLongExtra("songId", -1));
		singerId = String.valueOf(intent.getLongExtra("singerId", -1));
		commentId = intent.getStringExtra("commentId");
		reviewerId = intent.getStringExtra("reviewerId");
		time = intent.getStringExtra("time");
		content = intent.getStringExtra("content");
		count = intent.getStringExtra("count");
		nick = intent.getStringExtra("nick");
		url = intent.getStringExtra("url");
		commentOrResponse = intent.getStringExtra("comment_or_response");

		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.list);
		listView = (ListView) pullToRefreshList.getRefreshableView();
		pullToRefreshList.setOnRefreshListener(refreshListener);

		singerIcon = (RoundCornerView) findViewById(R.id.comment_singer_icon);
		commentTime = (TextView) findViewById(R.id.comment_time);
		commentCountText = (TextView) findViewById(R.id.comment_count_text);
		commentText = (TextView) findViewById(R.id.comment_text);
		commentNick = (TextView) findViewById(R.id.comment_nick);

		leftImageView = (ImageView) findViewById(R.id.left_imageView);
		leftImageViewBg = (ImageView) findViewById(R.id.left_imageView_bg);
		rightImageView = (ImageView) findViewById(R.id.right_imageView);
		rightImageViewBg = (ImageView) findViewById(R.id.right_imageView_bg);
		rightTextView = (TextView) findViewById(R.id.right_textView);
		leftTextView = (TextView) findViewById(R.id.left_textView);

		rightTextView.setVisibility(View.VISIBLE);
		rightImageView.setVisibility(View.INVISIBLE);
		rightImageViewBg.setVisibility(View.INVISIBLE);
		leftTextView.setVisibility(View.INVISIBLE);
		leftImageView.setVisibility(View.VISIBLE);
		leftImageViewBg.setVisibility(View.VISIBLE);

		leftTextView.setClickable(false);
		leftImageViewBg.setClickable(true);
		leftImageView.setClickable(false);
		rightTextView.setClickable(true);
		rightImageViewBg.setClickable(false);
		rightImageView.setClickable(false);

		leftImageView.setBackgroundResource(R.drawable.o_icon_title_return);
		rightTextView.setText(getResources().getString(R.string.str_comment_response));

		miniPlayBar = new MiniPlayBar(this);

		// 初始化数据
		commentTime.setText(DateUtil.timeSinceString(time));
		// The header is filled straight from the extras: the time goes through
		// DateUtil.timeSinceString, and the reply count is shown as given.
		commentCountText.setText(count);
		// The content and the nick both pass through EmojiUtil.replaceWithEmoji before they are
		// displayed.
		CharSequence content_chars = EmojiUtil.replaceWithEmoji(content);
		commentText.setText(content_chars);
		CharSequence nick_chars = EmojiUtil.replaceWithEmoji(nick);
		commentNick.setText(nick_chars);
		// A null or empty url falls back to the blank head drawable instead of loading an image.
		if (url != null && !url.equals("")) { // 设置歌手头像
			singerIcon.loadRoundImage(url);
		} else {
			singerIcon.setImageResource(R.drawable.o_blank_head3);
		}

		// Replies are requested before the listeners are attached, and setRefreshing shows the
		// list's refreshing state meanwhile.
		loadResponses();
		pullToRefreshList.setRefreshing();

		leftImageViewBg.setOnClickListener(new ResponseBackClickListener(this));

		rightTextView.setOnClickListener(new ResponseCommentClickListener(this));

		listView.setOnItemClickListener(new ResponseItemClickListener(this));

		singerIcon.setOnClickListener(new ResponseUserClickListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// TextUtils.isEmpty also covers null, so a missing extra skips the redirect; the ids
		// parsed here are the strings made in onCreate, so a missing one comes back as -1.
		if(!TextUtils.isEmpty(commentOrResponse) && commentOrResponse.equals("response")) {
			Intent intent = new Intent(KtvApp.instance , MyCommentActivity.class);
			intent.putExtra("singerId", Long.parseLong(singerId));
			intent.putExtra("songId", Long.parseLong(songId));
			startActivity(intent);
		}
	}
	
	final void loadResponses() { // 加载所有回复的内容
		// commentId selects which comment's replies are returned; it is sent together with the
		// page and both ids.
		KtvApi.getSongReplies(this, new ResponseListCallback(this), pageIndex, String.valueOf(singerId), String.valueOf(songId), commentId);
	}

	protected final void onResponsesLoaded(SongCommentResult results) {
		if (results != null && results.data != null && results.data.comment != null) {
			// An empty reply list keeps whatever adapter is already installed.
			if (!(results.data.comment.size() == 0)) {
				commentList = new MyResponseAdapter(this, this, results.data.comment);
				responseAdapter = new MyResponseLoadMoreAdapter(this, this, commentList);
				listView.setAdapter(responseAdapter);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.debug(this, "the singerId is " + singerId + ";the songId is " + songId + ";requestCode : " + requestCode);
		// Only request code 3 with result 1 triggers a reload, starting again from page 1 with no
		// adapter.
		if (requestCode == 3 && resultCode == 1) {
			needsRefresh = true;
			pageIndex = 1;
			commentList = null;
			loadResponses();
			pullToRefreshList.setRefreshing();
		}
	}

	// 未登录时提示先登录
	static void showLoginDialog(MyCommentResponseActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("\u4f60\u9700\u8981\u5148\u767b\u5f55\u624d\u80fd\u5b8c\u6210\u64cd\u4f5c\uff1f");
		builder.setTitle("\u8bf7\u5148\u767b\u5f55");
		builder.setPositiveButton("\u767b\u5f55", new LoginDialogListener(activity));
		builder.setNegativeButton("\u53d6\u6d88", new CancelDialogListener(activity));
		builder.create().show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The bar is attached only while the audio service is playing or paused; it is detached in
		// onStop, before super.onStop runs.
		if (KtvApp.getAudioService() != null && (KtvApp.getAudioService().isPlaying() || KtvApp.getAudioService().isPaused())) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.BOTTOM;
			MiniPlayBarUtil.attachTo(miniPlayBar, this, lp);
		}
	}

	@Override
	protected void onStop() {
		miniPlayBar.removeFromParent();
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Both listeners are built at construction, so they hold this activity before onCreate runs.
	 */
	com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new ResponseRefreshListener(this);
	View.OnClickListener clickListener = new ResponseAvatarClickListener(this);
}
