/*
 * Shows a screen for writing a comment on a work. It reads the work and singer ids from the
 * launching intent, focuses the input box and sets up a text-only title bar: the left text cancels
 * through CommentDoneClickListener and the right text posts through PostCommentClickListener.
 * commentCallback receives the post response, and showLoginDialogIfNeeded offers login when nobody
 * is logged in.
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
 * 新建评论界面
 * 
 */
public class MyNewCommentActivity extends UIActivity {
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
	// 评论输入框
	EditText commentInput;
	// 发表评论
	AjaxCallback<JSONObject> commentCallback = new PostCommentCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_new_comment);
		Intent intent = getIntent();
		// Both ids are static and read as long extras, then turned into strings, so a missing
		// extra becomes "-1".
		songId = String.valueOf(intent.getLongExtra("songId", -1));
		singerId = String.valueOf(intent.getLongExtra("singerId", -1));
		commentInput = (EditText) findViewById(R.id.new_comment_editText);
		// Focus goes straight to the input box so typing can start at once.
		commentInput.requestFocus();
		progressBar = (ProgressBar) findViewById(R.id.progress);
		leftImage = (ImageView) findViewById(R.id.left_imageView);
		leftImageBg = (ImageView) findViewById(R.id.left_imageView_bg);
		rightImage = (ImageView) findViewById(R.id.right_imageView);
		rightImageBg = (ImageView) findViewById(R.id.right_imageView_bg);
		leftLayout = findViewById(R.id.left_layout);
		rightLayout = findViewById(R.id.right_layout);
		rightText = (TextView) findViewById(R.id.right_textView);
		leftText = (TextView) findViewById(R.id.left_textView);

		// Both sides of the title bar use text: the image views are hidden and made unclickable,
		// so only the two labels take clicks.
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
		rightText.setText(this.getResources()
				.getString(R.string.str_comment));
		leftText.setText(this.getResources().getString(
				R.string.str_cancel));
		leftText.setOnClickListener(new CommentDoneClickListener(this));
		rightText.setOnClickListener(new PostCommentClickListener(this));
	}

	// 未登录时弹出登录提示
	static void showLoginDialogIfNeeded(MyNewCommentActivity activity) {
		// Does nothing when a user is logged in and returns no result. When nobody is logged in,
		// "登录" goes to OpenLoginDialogListener and "取消" to OpenCommentListListener, each given
		// this activity.
		if (!LoginManager.isLoggedIn()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("你需要先登录才能完成操作？");
			builder.setTitle("请先登录");
			builder.setPositiveButton("登录", new OpenLoginDialogListener(activity));
			builder.setNegativeButton("取消", new OpenCommentListListener(activity));
			builder.create().show();
		}
	}

}
