/*
 * Shows an editor for sharing a text post, optionally with a local picture, to Tencent Weibo, then
 * sends it in the background. onCreate fills the editor from the launching intent's extras (an
 * "oauth" object, a picture path and the text) and wires the title-bar buttons. If
 * TencentWeiboApi.loadToken() succeeds, the send button shares at once. Otherwise it starts
 * authorization, and the result comes back through onActivityResult, which then calls shareContent
 * too. shareContent records statistics, shows the loading overlay and runs WeiboShareRunnable on a
 * new thread. The static helpers take the activity as a parameter, giving outside code a way to
 * clear the picture path or bind the Tencent account to the logged-in user.
 */
package cn.zendalia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.data.LoginManager;
import cn.zendalia.service.AccountType;
import cn.zendalia.service.BindType;
import cn.zendalia.service.KtvApi;
import cn.zendalia.service.OperationType;
import cn.zendalia.service.ReportType;

import com.duowan.mktv.service.ImageRatio;
import com.duowan.mktv.service.PictureSize;
import com.duowan.mktv.share.TencentWeiboApi;
import com.duowan.mktv.utils.DeviceUtils;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.utils.ToastUtils;

import java.io.File;

import org.json.JSONObject;

public class TencentWeiboShareActivity extends Activity implements
		OnClickListener {
	/**
	 * Static, so one handler instance is shared by every instance of this activity instead of
	 * being created per activity.
	 */
	static Handler uiHandler = new ShareResultHandler();

	EditText contentEdit;
	LinearLayout loadingIndicator;

	/**
	 * Picture path from the launching intent; this value is also what startAuthWithPic receives
	 * when no token is stored.
	 */
	String picPath = "";
	/**
	 * Starts as the intent's text; each send click overwrites it with the current editor text
	 * before checking it.
	 */
	String content = "";

	private ImageView leftImage;
	private ImageView rightImage;
	private ImageView leftImageBg;
	private ImageView rightImageBg;
	TextView rightText;
	private TextView leftText;
	private TextView middleText;

	TencentWeiboApi shareManager;

	FrameLayout picContainer;

	/**
	 * Read from the intent's "oauth" extra in onCreate and replaced by shareManager.getOAuth()
	 * once an authorization result arrives.
	 */
	com.tencent.weibo.e.b oauthInfo;

	TextView textLimitView;

	/**
	 * Sets picPath to null, the same value getStringExtra gives when the intent has no picture
	 * extra, so TextUtils.isEmpty checks treat it as no picture.
	 */
	static void clearPicPath(TencentWeiboShareActivity activity) {
		activity.picPath = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Hides the soft keyboard through the focused view's window token; with no focused view
		// there is no token to use, so the call is skipped.
		View v = getCurrentFocus();
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_mblog_view);
		InputMethodManager imm = (InputMethodManager) getBaseContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(contentEdit, InputMethodManager.SHOW_FORCED);

		leftImage = (ImageView) findViewById(R.id.left_imageView);
		leftImageBg = (ImageView) findViewById(R.id.left_imageView_bg);
		rightImage = (ImageView) findViewById(R.id.right_imageView);
		rightImageBg = (ImageView) findViewById(R.id.right_imageView_bg);
		rightText = (TextView) findViewById(R.id.right_textView);
		leftText = (TextView) findViewById(R.id.left_textView);
		middleText = (TextView) findViewById(R.id.middle);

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
		rightText.setText(getResources().getString(R.string.str_send));
		leftText.setText(getResources().getString(R.string.str_cancel));
		middleText.setText(getResources().getString(R.string.share_to_weibo));

		Intent intent = getIntent();

		// getExtras() is dereferenced directly, so the launching intent must carry extras; a
		// missing "oauth" entry leaves oauthInfo null.
		oauthInfo = (com.tencent.weibo.e.b) intent.getExtras().getSerializable("oauth");
		picPath = intent.getStringExtra("com.weibo.android.pic.uri");
		content = intent.getStringExtra("com.weibo.android.content");
		Logger.verbose(this, "mPicPath=" + picPath + ",mContent=" + content);
		leftText.setOnClickListener(this);
		rightText.setOnClickListener(this);
		LinearLayout limitText = (LinearLayout) findViewById(R.id.ll_text_limit_unit);
		limitText.setOnClickListener(this);
		textLimitView = (TextView) findViewById(R.id.tv_text_limit);
		ImageView delPic = (ImageView) findViewById(R.id.ivDelPic);
		delPic.setOnClickListener(this);
		loadingIndicator = (LinearLayout) findViewById(R.id.fullscreen_loading_indicator);

		contentEdit = (EditText) findViewById(R.id.etEdit);
		// The watcher is attached before setText, so the initial content passes through it like
		// typed text.
		contentEdit.addTextChangedListener(new WeiboTextWatcher(this));
		contentEdit.setText(content);
		picContainer = (FrameLayout) findViewById(R.id.flPic);
		// 图片如果为空，隐藏掉widget
		if (TextUtils.isEmpty(picPath)) {
			picContainer.setVisibility(View.INVISIBLE);
		} else {
			picContainer.setVisibility(View.VISIBLE);
			// A non-empty path whose file does not exist uses GONE, which frees the layout space,
			// whereas an empty path above uses INVISIBLE, which keeps the space.
			File picfile = new File(picPath);
			if (picfile.exists()) {
				ImageView image = (ImageView) findViewById(R.id.ivImage);
				KtvApi.imagesLocal(image, picPath, PictureSize.SMALL,
						ImageRatio.RATIOAUTO, 0);
			} else {
				picContainer.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_textView:
			finish();
			break;
		case R.id.ivDelPic:
			// Only the positive button acts, through HideDialogClickListener; the negative button
			// has no listener and just dismisses the dialog.
			AlertDialog delDialog = new AlertDialog.Builder(this).setTitle(
					R.string.attention).setMessage(R.string.del_pic)
					.setPositiveButton(R.string.ok, new HideDialogClickListener(this))
					.setNegativeButton(R.string.cancel, null).create();
			delDialog.show();
			break;
		case R.id.ll_text_limit_unit:
			// Same confirmation pattern, with ClearTextClickListener acting on OK.
			AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setTitle(R.string.attention).setMessage(R.string.delete_all)
					.setPositiveButton(R.string.ok, new ClearTextClickListener(this))
					.setNegativeButton(R.string.cancel, null).create();
			alertDialog.show();
			break;
		case R.id.right_textView:
			// share content
			content = contentEdit.getText().toString();
			// trim() makes text of only spaces or newlines count as empty, so "   " gets the toast
			// and nothing is sent.
			if (content.trim().length() == 0) {
				ToastUtils.showToast("请输入微博内容", Toast.LENGTH_SHORT, null);
			} else {
				shareManager = TencentWeiboApi.getInstance(this);
				// With a stored token the post goes out at once; otherwise authorization starts,
				// and sending resumes in onActivityResult once the result returns.
				if (shareManager.loadToken()) {
					shareContent();
				} else {
					shareManager.startAuthWithPic(picPath);
				}
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		Logger.verbose(this, "requestCode=" + requestCode + ",resultCode="
				+ resultCode);
		super.onActivityResult(requestCode, resultCode, intent);
		// Only results that TencentWeiboApi recognises as its authorization result lead to
		// sharing; any other request code only reaches the superclass.
		if (TencentWeiboApi.getInstance(this).isAuthResult(requestCode,
				resultCode)) {
			// shareManager was set by the send click that started authorization. If this
			// activity was recreated in between, it is fetched again here.
			if (shareManager == null) {
				shareManager = TencentWeiboApi.getInstance(this);
			}
			shareManager.onAuthResult(intent);
			// The OAuth object from the authorization replaces the one from the intent before
			// shareContent runs.
			oauthInfo = shareManager.getOAuth();
			shareContent();
		}
	}

	/**
	 * share text or text, pic
	 */
	private void shareContent() {
		KtvApi.sendActionStat(getApplicationContext(), OperationType.SHARE);
		KtvApi.sendStat(getApplicationContext(), DeviceUtils.getDeviceId2(),
				LoginManager.getLoginUid(), ReportType.SHARE);
		// The overlay is made visible before the worker starts, and the share runs on a new thread
		// so the network work stays off the UI thread.
		loadingIndicator.setVisibility(View.VISIBLE);
		Runnable r = new WeiboShareRunnable(this);
		new Thread(r).start();
	}

	/**
	 * 登录状态下，获取腾讯微博 openid 并绑定账号
	 */
	static void bindTencentAccount(TencentWeiboShareActivity activity,
			com.tencent.weibo.e.b oauth) {
		// Does nothing when no user is logged in.
		if (LoginManager.isLoggedIn()) {
			try {
				// accessToken and accessTokenSecret are read from the object returned for oauth,
				// and that same object is passed to the JSON request below.
				com.tencent.weibo.e.b accessOAuth = com.tencent.weibo.e.c.b(oauth);
				String accessToken = accessOAuth.e();
				String accessTokenSecret = accessOAuth.f();
				Logger.verbose("", "access_token in mylogin received");
				String response = new com.tencent.weibo.a.d("1.0").a(accessOAuth, "json");
				JSONObject object = new JSONObject(response);
				// Binding happens only when ret is 0. optInt also returns 0 when ret is missing,
				// so a response without ret passes this check.
				if (object.optInt("ret") == 0) {
					String openId = object.optJSONObject("data").optString("openid");
					if (openId != null && accessToken != null) {
						// Binds using the openid, both token values and the current login uid and
						// token, under AccountType.TENCENT and BindType.ONEA; BindYyCallback2
						// receives the outcome.
						KtvApi.bindAccount(KtvApp.instance,
								new BindYyCallback2(activity), openId,
								accessToken, accessTokenSecret,
								LoginManager.getLoginUid(),
								LoginManager.getLoginToken(),
								AccountType.TENCENT, BindType.ONEA);
					}
				}
			} catch (Exception e) {
				// Any failure is printed and the binding is skipped, including a response without
				// a data object, where optJSONObject returns null and the next call throws.
				e.printStackTrace();
			}
		}
	}

}
