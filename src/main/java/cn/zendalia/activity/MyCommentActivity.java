/*
 * Lists the comments on one song, identified by the songId and singerId intent extras, in a
 * pull-to-refresh list. loadComments asks KtvApi for page pageIndex with a SongCommentCallback
 * holding this activity. onCommentsLoaded then either shows the empty-state layout or installs a
 * MyCommentAdapter wrapped in a MyCommentLoadMoreAdapter. The back icon, the write-comment text,
 * item clicks, pulls and the login dialog buttons each delegate to listener classes built with
 * this activity. A result for request code 3 resets paging to page 1, and it reloads only when the
 * result code is 1.
 */
package cn.zendalia.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.model.SongComment.SongCommentResult;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.utils.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telneto.ui.MiniPlayBarUtil;
import com.telneto.widget.MiniPlayBar;

public class MyCommentActivity extends UIActivity {

	/**
	 * Static, so the value is shared by every instance; onCreate and onActivityResult set it to
	 * true.
	 */
	private static boolean needRefresh = true;
	private static boolean loadingFlag = false;
	PullToRefreshListView pullToRefreshList;
	private ListView listView;
	/**
	 * Song and singer ids belong to this instance; -1 means the
	 * extra was missing.
	 */
	long songId;
	long singerId;
	/**
	 * One-based page number sent with each request; results for request code 3 reset it to 1.
	 */
	int pageIndex = 1;
	/**
	 * Rebuilt from scratch on each non-empty load and cleared to null when request code 3 returns.
	 */
	private MyCommentAdapter comments = null;

	private ImageView leftImageViewBg;
	private ImageView leftImageView;
	private TextView leftTextView;
	private View leftLayout;
	private View rightLayout;

	private ImageView rightImageViewBg;
	private ImageView rightImageView;
	private TextView rightTextView;
	private LinearLayout noCommentLayout;

	private MiniPlayBar miniPlayBar;

	MyCommentLoadMoreAdapter commentAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_comment);
		Intent intent = getIntent();
		// A missing extra leaves -1, which loadComments then sends to the server as the string
		// "-1".
		songId = intent.getLongExtra("songId", -1);
		singerId = intent.getLongExtra("singerId", -1);

		needRefresh = true;

		pullToRefreshList = (PullToRefreshListView) findViewById(R.id.list);
		listView = (ListView) pullToRefreshList.getRefreshableView();
		pullToRefreshList.setOnRefreshListener(refreshListener);

		leftImageView = (ImageView) findViewById(R.id.left_imageView);
		leftImageViewBg = (ImageView) findViewById(R.id.left_imageView_bg);
		rightImageView = (ImageView) findViewById(R.id.right_imageView);
		rightImageViewBg = (ImageView) findViewById(R.id.right_imageView_bg);
		leftLayout = findViewById(R.id.left_layout);
		rightLayout = findViewById(R.id.right_layout);
		rightTextView = (TextView) findViewById(R.id.right_textView);
		leftTextView = (TextView) findViewById(R.id.left_textView);

		// The right side shows a text button and hides its icons; the left side shows only the
		// return icon.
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
		rightTextView.setText(getResources().getString(R.string.str_comment));

		noCommentLayout = (LinearLayout) findViewById(R.id.layout_no_comment);

		miniPlayBar = new MiniPlayBar(this);

		leftImageViewBg.setOnClickListener(new MyCommentCloseListener(this));

		rightTextView.setOnClickListener(new MyCommentWriteClickListener(this));

		listView.setOnItemClickListener(new MyCommentItemClickListener(this));

		// The request is started directly, then setRefreshing puts the list into its refreshing
		// state while the result is awaited.
		loadComments();

		pullToRefreshList.setRefreshing();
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

	// 未登录时提示先登录
	static void showLoginDialog(MyCommentActivity activity) {
		// Static and taking the activity explicitly, so listener classes can raise it; the
		// positive button goes to MyCommentLoginClickListener and the negative one to
		// MyCommentNoopClickListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("\u4f60\u9700\u8981\u5148\u767b\u5f55\u624d\u80fd\u5b8c\u6210\u64cd\u4f5c\uff1f");
		builder.setTitle("\u8bf7\u5148\u767b\u9646");
		builder.setPositiveButton("\u767b\u5f55", new MyCommentLoginClickListener(activity));
		builder.setNegativeButton("\u53d6\u6d88", new MyCommentNoopClickListener(activity));
		builder.create().show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (KtvApp.getAudioService() != null && (KtvApp.getAudioService().isPlaying() || KtvApp.getAudioService().isPaused())) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.BOTTOM;
			MiniPlayBarUtil.attachTo(miniPlayBar, this, lp);
		} else {
			miniPlayBar.removeFromParent();
		}
	}

	final void loadComments() {
		// Both ids go over as decimal strings together with the current pageIndex.
		KtvApi.getSongComments(this, new SongCommentCallback(this), pageIndex, String.valueOf(singerId), String.valueOf(songId));
	}

	protected final void onCommentsLoaded(SongCommentResult results) {
		try {
			// A null result, data or comment list changes nothing on screen; an empty list shows
			// the no-comment layout.
			if (results != null && results.data != null && results.data.comment != null) {
				if (results.data.comment.size() == 0) {
					noCommentLayout.setVisibility(View.VISIBLE);
				} else {
					noCommentLayout.setVisibility(View.GONE);
					// Each non-empty result replaces the list's adapter with a new pair built from
					// this result's comments.
					comments = new MyCommentAdapter(this, this, results.data.comment);
					commentAdapter = new MyCommentLoadMoreAdapter(this, this, comments);
					listView.setAdapter(commentAdapter);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.debug(this, "the singerId is " + singerId + ";the songId is " + songId + ";requestCode : " + requestCode);
		// Both branches need request code 3: result 1 resets to page 1 and reloads immediately,
		// while result 2 only resets the paging state.
		if (resultCode == 1 && requestCode == 3) {
			comments = null;
			pageIndex = 1;
			loadComments();
			pullToRefreshList.setRefreshing();
		} else if (resultCode == 2 && requestCode == 3) {
			comments = null;
			pageIndex = 1;
		}
		needRefresh = true;
	}

	/**
	 * Field initializers run when the object is constructed, so this listener is already set when
	 * onCreate registers it with the list.
	 */
	com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new MyCommentRefreshListener(this);

}
