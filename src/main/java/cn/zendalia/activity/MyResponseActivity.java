/*
 * Shows a screen for replying to an existing comment. It reads the work, singer and comment ids
 * from the launching intent, focuses the reply box and sets a text-only title bar: the left text
 * cancels through ReplyDoneListener and the right text sends through ReplySendListener.
 * responseCallback receives the submit response, and showLoginDialogIfNeeded offers login to a
 * user who is not logged in.
 */
package cn.zendalia.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.data.LoginManager;

import com.androidquery.callback.AjaxCallback;
import com.duowan.mktv.activity.UIActivity;

import org.json.JSONObject;

/**
 * 回复(评论)界面
 * 
 */
public class MyResponseActivity extends UIActivity {
	private TextView leftText;
	private ImageView leftImageBg;
	private ImageView leftImage;
	private View leftLayout;
	private View rightLayout;
	private ImageView rightImage;
	private ImageView rightImageBg;
	TextView rightText;
	ProgressBar progressBar;
	// 作品ID
	static String songId;
	static String singerId;
	static String commentId;
	// 回复输入框
	EditText responseInput;
	AjaxCallback<JSONObject> responseCallback = new ReplySubmitCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_response);
		// 得到Intent
		Intent intent = getIntent();
		// The ids are read as string extras, so an absent key leaves the static field null.
		// MyNewCommentActivity instead reads long extras and stores "-1".
		songId = intent.getStringExtra("songId");
		singerId = intent.getStringExtra("singerId");
		commentId = intent.getStringExtra("commentId");
		responseInput = (EditText) findViewById(R.id.comment_response_editText);
		responseInput.requestFocus();
		progressBar = (ProgressBar) findViewById(R.id.progress);
		leftImage = (ImageView) findViewById(R.id.left_imageView);
		leftImageBg = (ImageView) findViewById(R.id.left_imageView_bg);
		rightImage = (ImageView) findViewById(R.id.right_imageView);
		rightImageBg = (ImageView) findViewById(R.id.right_imageView_bg);
		leftLayout = findViewById(R.id.left_layout);
		rightLayout = findViewById(R.id.right_layout);
		rightText = (TextView) findViewById(R.id.right_textView);
		leftText = (TextView) findViewById(R.id.left_textView);

		// Text labels on both sides take the place of the title-bar images, which are hidden and
		// unclickable.
		rightText.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.INVISIBLE);
		rightImageBg.setVisibility(View.INVISIBLE);
		leftText.setVisibility(View.VISIBLE);
		leftImage.setVisibility(View.INVISIBLE);
		leftImageBg.setVisibility(View.INVISIBLE);
		leftText.setClickable(true);
		leftImageBg.setClickable(false);
		leftImage.setClickable(false);
		rightText.setClickable(true);
		rightImageBg.setClickable(false);
		rightImage.setClickable(false);
		// The right label uses the reply wording rather than the plain comment label.
		rightText.setText(this.getResources().getString(
				R.string.str_comment_response));
		leftText.setText(this.getResources().getString(
				R.string.str_cancel));
		leftText.setOnClickListener(new ReplyDoneListener(this));
		rightText.setOnClickListener(new ReplySendListener(this));
	}

	// 未登录时弹出登录提示
	static void showLoginDialogIfNeeded(MyResponseActivity activity) {
		// Shows no dialog and returns nothing when a user is logged in. Otherwise "登录" goes to
		// LoginDialogListener2 and "取消" to DismissDialogListener, each given this activity.
		if (!LoginManager.isLoggedIn()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("你需要先登录才能完成操作？");
			builder.setTitle("请先登录");
			builder.setPositiveButton("登录", new LoginDialogListener2(activity));
			builder.setNegativeButton("取消", new DismissDialogListener(activity));
			builder.create().show();
		}
	}

}
