/*
 * Runs the login screen. It restores the last username and a dropdown of earlier ones from
 * GlobalPreference, and hands the back, login, register and three social-platform buttons to
 * listener objects. It also records which screen sent the user here. Social sign-in comes back
 * through onActivityResult: for a Tencent Weibo authorization it stores the returned token pair,
 * fetches the user's openid and binds it through KtvApi with loginCallback, then passes any
 * pending result to the static SinaWeiboApi.sinaApi. The social buttons stay disabled while a
 * result is handled and come back on each failure path or on back; navigateBySource later routes
 * onward by sourceFlag.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.preference.GlobalPreference;
import cn.zendalia.service.AppVersion;
import cn.zendalia.service.KtvApi;
import cn.zendalia.service.SocialPlatform;

import com.androidquery.callback.AjaxCallback;
import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.share.RenrenApi;
import com.duowan.mktv.share.SinaWeiboApi;
import com.duowan.mktv.share.TencentWeiboApi;
import com.duowan.mktv.utils.Logger;

import org.json.JSONObject;

/**
 * 登录界面
 * 
 */
public class MyLoginActivity extends UIActivity {
	TencentWeiboApi shareManager;
	SinaWeiboApi shareHolder;

	RenrenApi renrenApi = null;
	/**
	 * Both are passed to KtvApi.bindWeibo as they stand; in this class they only ever get the null
	 * initializer.
	 */
	SocialPlatform weiboAuthService = null;
	AppVersion tokenService = null;
	private LinearLayout fullscreenLoadingIndicator;// 全屏加载进度条
	private ImageView leftImageBg;
	private ImageView leftImage;
	private View leftLayout;
	private TextView leftText;
	private TextView titleText;
	/**
	 * -1 means no source screen; it is read from the "source_flag" extra in onCreate and used by
	 * navigateBySource.
	 */
	private int sourceFlag = -1; // 来源界面标识

	boolean isLoggingIn = false;
	View loginButton;
	private View btnRegister; // 用户注册按钮
	AutoCompleteTextView usernameText;
	EditText passwordText;
	// 新浪微博按钮
	View sinaLoginLayout;
	// 腾讯微博按钮
	View tencentLoginLayout;
	// 人人网按钮
	View renrenLoginLayout;
	// 箭头
	private View img;
	GlobalPreference userPrefs;

	/**
	 * These are static, so the openid and token values from a Tencent authorization are held at
	 * class level and outlive this activity instance; they are written in onActivityResult.
	 */
	static String openId = null;
	static String accessToken = null;
	static String accessTokenSecret = null;
	static String sessionKey = null;
	String pendingUsername;
	static JSONObject userInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_login);
		// 缓存在本地的用户名
		userPrefs = GlobalPreference.getInstance();
		loginButton = findViewById(R.id.btn_login);
		btnRegister = findViewById(R.id.register_account);
		sinaLoginLayout = findViewById(R.id.sina_click_layout);
		tencentLoginLayout = findViewById(R.id.tencent_click_layout);
		renrenLoginLayout = findViewById(R.id.renren_click_layout);

		fullscreenLoadingIndicator = (LinearLayout) findViewById(R.id.fullscreen_loading_indicator);
		passwordText = (EditText) findViewById(R.id.login_pwd_text);
		usernameText = (AutoCompleteTextView) findViewById(R.id.login_username_text);
		// 标题设置
		leftImage = (ImageView) findViewById(R.id.left_imageView);
		leftImageBg = (ImageView) findViewById(R.id.left_imageView_bg);
		leftLayout = findViewById(R.id.left_layout);
		leftText = (TextView) findViewById(R.id.left_textView);
		titleText = (TextView) findViewById(R.id.middle);
		// 左边进行显示
		leftText.setVisibility(View.INVISIBLE);
		leftImage.setVisibility(View.VISIBLE);
		leftImageBg.setVisibility(View.VISIBLE);
		leftText.setClickable(false);
		leftImageBg.setClickable(true);
		leftImage.setClickable(false);
		leftImage.setBackgroundResource(R.drawable.o_icon_title_return);
		titleText.setText(this.getResources().getString(R.string.my_login));
		img = findViewById(R.id.down_arrow_btn);

		// The field is prefilled only when a stored username exists; a null or empty value leaves
		// it as laid out.
		String userStr = userPrefs.getLoginUsername();
		if (!TextUtils.isEmpty(userStr)) {
			usernameText.setText(userStr);
		}
		// 下拉显示登录过的历史用户名
		loadUsernameHistory();
		leftImageBg.setOnClickListener(new CloseClickListener(this));
		img.setOnClickListener(new AccountDropdownToggleListener(this));
		loginButton.setOnClickListener(new LoginClickListener(this));
		btnRegister.setOnClickListener(new RegisterClickListener(this));
		
		sinaLoginLayout.setOnClickListener(new SinaLoginClickListener(this));
		tencentLoginLayout.setOnClickListener(new TencentLoginClickListener(this));
		renrenLoginLayout.setOnClickListener(new RenrenLoginClickListener(this));
		passwordText.setOnEditorActionListener(new LoginEditorActionListener(this));
		// 获取来自其它界面的Intent
		Intent intent = getIntent();
		// A missing extra gives -1, which navigateBySource treats as no redirect.
		sourceFlag = intent.getIntExtra("source_flag", -1);
	}

	/**
	 * Appends the name to the stored history, which loadUsernameHistory reads back through
	 * getLoginUsernames.
	 */
	final void putIntoHistory(String username) {
		userPrefs.addLoginUsername(username);
	}

	/**
	 * 校验密码，不合法时提示并返回false
	 */
	static boolean verifyPassword(String password) {
		// The checks run in a fixed order and only the first failing one shows a toast. For
		// example, "ab c" fails the length check (4 < 6) before the space check is reached, and a
		// null or empty string gets the empty-password message. The application context is used,
		// so this works as a static call.
		boolean valid = false;
		if (password != null && password.length() != 0) {
			if (password.length() < 6) {
				Toast.makeText(KtvApp.instance, "密码长度不能小于6位，请重新输入",
						Toast.LENGTH_SHORT).show();
			} else if (password.indexOf(" ") >= 0) {
				Toast.makeText(KtvApp.instance, "密码不能有空格，请重新输入",
						Toast.LENGTH_SHORT).show();
			} else if (password.length() > 20) {
				Toast.makeText(KtvApp.instance, "密码长度不能超过20位，请重新输入",
						Toast.LENGTH_SHORT).show();
			} else {
				// A password passes only when its character count equals the count returned by
				// MyInitWeiboActivity.byteLength.
				int halfWidthCount = MyInitWeiboActivity.byteLength(password);
				if (password.length() != halfWidthCount) {
					Toast.makeText(KtvApp.instance, "密码不允许使用中文或全角符号，请重新输入",
							Toast.LENGTH_SHORT).show();
				} else {
					valid = true;
				}
			}
		} else {
			Toast.makeText(KtvApp.instance, "密码不允许为空，请重新输入",
					Toast.LENGTH_SHORT).show();
		}
		return valid;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Re-enables the social buttons that onActivityResult disables, so they respond again
		// afterwards.
		tencentLoginLayout.setEnabled(true);
		sinaLoginLayout.setEnabled(true);
		renrenLoginLayout.setEnabled(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.verbose(this, "requestCode=" + requestCode + ",resultCode="
				+ resultCode);

		// 禁用事件
		tencentLoginLayout.setEnabled(false);
		sinaLoginLayout.setEnabled(false);
		renrenLoginLayout.setEnabled(false);

		// 处理腾讯微博回调
		TencentWeiboApi.getInstance(this);
		// The Tencent branch runs only for its authorization result; any other result just
		// re-enables the buttons.
		if (TencentWeiboApi.isAuthResult(requestCode, resultCode)) {

			Bundle extras = data.getExtras();
			com.tencent.weibo.e.b oauth = (com.tencent.weibo.e.b) extras
					.getSerializable("oauth");

			try {
				com.tencent.weibo.e.b tencentAccessToken = com.tencent.weibo.e.c.b(oauth);
				accessToken = tencentAccessToken.e();
				accessTokenSecret = tencentAccessToken.f();
				SharedPreferences prefs = getSharedPreferences(
						"TENCENT_WEIBO", MODE_PRIVATE);
				// The token and the secret go into the "TENCENT_WEIBO" preferences as two separate
				// edits, each committed synchronously.
				prefs.edit().putString("TENCENT_WEIBO_TOKEN", accessToken)
						.commit();
				prefs.edit()
						.putString("TENCENT_WEIBO_TOKEN_SECRET",
								accessTokenSecret).commit();
				String workPath = "";
				Logger.verbose(
						workPath,
						"access_token and access_token_secret received in mylogin");
				// 根据token获取用户信息
				String info = new com.tencent.weibo.a.d("1.0").a(tencentAccessToken, "json");
				JSONObject user = new JSONObject(info);
				// A non-zero "ret" means the user-info call failed; returning here also skips the
				// Sina dispatch at the end of the method.
				if (user.optInt("ret") != 0) {
					tencentLoginLayout.setEnabled(true);
					sinaLoginLayout.setEnabled(true);
					renrenLoginLayout.setEnabled(true);
					Toast.makeText(this, "应用程序错误:取不到用户微博信息,请稍后重试",
							Toast.LENGTH_SHORT).show();
					return;
				}
				user = user.optJSONObject("data");
				openId = user.optString("openid");
				if (openId != null && accessToken != null) {
					// Shows the logging-in progress; the buttons stay disabled while loginCallback
					// waits for the bind response.
					showProgress(R.string.loging_in);
					KtvApi.bindWeibo(this, loginCallback, openId, accessToken,
							accessTokenSecret, weiboAuthService, tokenService);
				} else {
					tencentLoginLayout.setEnabled(true);
					sinaLoginLayout.setEnabled(true);
					renrenLoginLayout.setEnabled(true);
					Toast.makeText(this, "应用程序错误:腾讯微博绑定失败，请稍后重试",
							Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (Exception e) {
				tencentLoginLayout.setEnabled(true);
				sinaLoginLayout.setEnabled(true);
				renrenLoginLayout.setEnabled(true);
				e.printStackTrace();
			}

		} else {
			tencentLoginLayout.setEnabled(true);
			sinaLoginLayout.setEnabled(true);
			renrenLoginLayout.setEnabled(true);
		}

		// 处理新浪微博回调
		com.sina.weibo.sdk.android.b.a_2 weiboApi = SinaWeiboApi.sinaApi;
		// The result is handed over once, then the static reference is cleared so a later result
		// does not reach the same handler.
		if ( weiboApi != null ) {
			weiboApi.a( requestCode, resultCode, data );
			SinaWeiboApi.sinaApi = null;
		}
	}

	/**
	 * Starts the account lookup for the given account; LoginCallback carries that account name
	 * along to the response.
	 */
	final void userLogined(String account) {
		LoginCallback callback = new LoginCallback(this, account);
		KtvApi.requestAccount(this, getHelper(), callback, account);
	}

	/**
	 * Field initializers run at construction, before onCreate, so each callback holds this
	 * activity from the start. loginCallback is the one given to bindWeibo.
	 */
	AjaxCallback<JSONObject> loginCallback = new BindInfoCallback(
			this);

	AjaxCallback<JSONObject> accountCallback = new ThirdLoginCallback(
			this);
	
	com.sina.weibo.sdk.android.d sinaAuthListener = new SinaAuthListener( this );
	
	com.renren.api.connect.android.c.a_2 renrenAuthListener = new RenrenAuthListener ( this );

	/**
	 * 根据传入的标识进行相应的转向
	 */
	protected final void navigateBySource() {
		// Mapping: 1 opens the personal home, 2 record playback with playMode 8 and index 3, 3
		// friends, 4 achievements, 5 notices, 8 profile editing; -1 starts nothing.
		if (sourceFlag != -1) {
			Intent intent = null;
			if (sourceFlag == 1) {
				intent = new Intent(this, PersonalHomePageActivity.class);
			} else if (sourceFlag == 4) {
				intent = new Intent(this, MyAchievementActivity.class);
			} else if (sourceFlag == 3) {
				intent = new Intent(this, MyFriendsActivity.class);
			} else if (sourceFlag == 2) {
				intent = new Intent(this, RecordPlayActivity.class);
				intent.putExtra("playMode", 8);
				intent.putExtra("index", 3);
			} else if (sourceFlag == 5) {
				intent = new Intent(this, MyNoticeActivity.class);
			} else if (sourceFlag == 8) {
				intent = new Intent(this, PersonalInfoEditActivity.class);
			}
			startActivity(intent);
		}
	}

	/********* 加载用户名缓存 *******/
	final void loadUsernameHistory() {
		String usernames[] = userPrefs.getLoginUsernames();
		// A null list leaves any current adapter in place. Otherwise the old adapter is detached
		// before the new one, holding the stored names, is set.
		if (usernames != null) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					MyLoginActivity.this, R.layout.auto_text_layout, usernames);
			if (null != usernameText.getAdapter()) {
				usernameText.setAdapter(null);
			}
			usernameText.setAdapter(adapter);
		}
	}
}
