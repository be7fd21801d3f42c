/*
 * Collects profile and account details after a social-platform sign-in, then registers or binds
 * the account through `KtvApi`. `onCreate` reads the intent's "flag": 0 loads the uid, the tokens
 * and the platform objects and shows the lower form, while 1 loads only the username and uid and
 * hides that form. Clicks and gender changes are handled by separate listener classes that receive
 * this activity and share its package-private fields. The static validators show one toast for the
 * first rule that fails and return false. `finishRegistration` clears the stored login and Weibo
 * token before closing, and the back button also goes through it.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendalia.KtvApp;
import cn.zendalia.R;
import cn.zendalia.data.LoginManager;
import cn.zendalia.service.AppVersion;
import cn.zendalia.service.KtvApi;
import cn.zendalia.service.SocialPlatform;

import com.androidquery.callback.AjaxCallback;
import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.share.SinaWeiboApi;
import com.duowan.mktv.utils.Logger;

import org.json.JSONObject;

public class MyInitWeiboActivity extends UIActivity{
	private static String validText = "合法";
	LinearLayout loadingIndicator;
	EditText nickNameEdit;
	EditText yyAccountEdit;
	EditText passwordEdit;
	private View belowLayout;
	private RadioGroup radioGroup;
	private ImageView leftImage;
	private ImageView leftImageBg;
	private ImageView rightImage;
	private ImageView rightImageBg;
	
	TextView rightTextView;
	private TextView leftTextView;
	
	boolean firstRun = true;
	/**
	 * Stays -1 when the intent carries no "flag", in which case neither setup branch runs and
	 * `belowLayout` keeps its layout visibility.
	 */
	int flag = -1;
	String uid = null; 
	String accessToken = null;
	AppVersion oauthVersion = null;
	SocialPlatform thirdPartyInfo = null;
	String accessTokenSecret = null;
	String username = null;
	String nickname = null;
	String savedPassword = null;
	String yyAccount = null;
	String password = null;
	String gender = null;
	
	protected boolean active = true;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.my_init_weibo_information);
		loadingIndicator = (LinearLayout) findViewById(R.id.fullscreen_loading_indicator);
		nickNameEdit = (EditText)findViewById(R.id.nick_name);
		yyAccountEdit = (EditText)findViewById(R.id.yy_account);
		passwordEdit = (EditText)findViewById(R.id.password);
		belowLayout = (View)findViewById(R.id.below_layout);
		radioGroup = (RadioGroup)findViewById(R.id.radio_group);
		
		leftImage = (ImageView)findViewById(R.id.left_imageView);
		leftImageBg = (ImageView)findViewById(R.id.left_imageView_bg);
		rightImage = (ImageView)findViewById(R.id.right_imageView);
		rightImageBg = (ImageView)findViewById(R.id.right_imageView_bg);
		rightTextView = (TextView)findViewById(R.id.right_textView);
		leftTextView = (TextView)findViewById(R.id.left_textView);
		rightTextView.setVisibility(View.VISIBLE);
		rightImage.setVisibility(View.INVISIBLE);
		rightImageBg.setVisibility(View.INVISIBLE);
		leftTextView.setVisibility(View.VISIBLE);
		leftImage.setVisibility(View.INVISIBLE);
		leftImageBg.setVisibility(View.INVISIBLE);
		leftTextView.setClickable(true);
		leftImageBg.setClickable(false);
		leftImage.setClickable(false);
		rightTextView.setClickable(true);
		rightImageBg.setClickable(false);
		rightImage.setClickable(false);
		rightTextView.setText(getResources().getString(R.string.str_save));
		leftTextView.setText(getResources().getString(R.string.str_cancel));
		//获取传递过来的参数值
		Intent intent = getIntent();
		// Only 0 (first binding, with OAuth data) and 1 (known username) are handled below.
		this.flag = intent.getIntExtra("flag", -1);
		
		//首次绑定微博,相关参数
		if(this.flag == 0){
			try{
				this.uid = intent.getStringExtra("uid");
				this.accessToken = intent.getStringExtra("access_token");
				this.accessTokenSecret = intent.getStringExtra("access_token_secret");
				// These extras are read through `getExtras()` and cast, so a missing bundle or a
				// wrong type lands in the catch and leaves the fields null.
				this.oauthVersion = (AppVersion)intent.getExtras().get("oauth_version");
				this.thirdPartyInfo = (SocialPlatform)intent.getExtras().get("third_party");
				belowLayout.setVisibility(View.VISIBLE);
			}catch(Exception e){
				e.printStackTrace();
			}
		}else if(this.flag == 1){
			belowLayout.setVisibility(View.GONE);
			this.username = intent.getStringExtra("username");
			this.uid = intent.getStringExtra("uid");
		}
		View.OnClickListener leftListener = new WeiboBindClickListener(this);
		leftTextView.setOnClickListener(leftListener);
		View.OnClickListener rightRegisterListener = new WeiboRegisterClickListener(this);
		rightTextView.setOnClickListener(rightRegisterListener);
		
		RadioGroup.OnCheckedChangeListener genderRadioListener = new GenderRadioListener(this);
		radioGroup.setOnCheckedChangeListener(genderRadioListener);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure, so each call shows at most one
	 * toast. `account` must be non-null whenever the earlier checks pass.
	 */
	public static boolean validatePassword(String password,String account){
		boolean flag = true;
		if(password == null || password.length() == 0){
			Toast.makeText(KtvApp.instance,"密码不能为空，请重新输入", Toast.LENGTH_SHORT).show();
			flag = false;
		}else if (password.length() < 6){
			Toast.makeText(KtvApp.instance,"密码长度不能小于6位，请重新输入", Toast.LENGTH_SHORT).show();
			flag = false;
		}else if(password.indexOf(" ") >= 0){
			Toast.makeText(KtvApp.instance,"密码不能有空格，请重新输入", Toast.LENGTH_SHORT).show();
			flag = false;
		}else if (password.length() > 20){
			Toast.makeText(KtvApp.instance,"密码长度不能超过20位，请重新输入", Toast.LENGTH_SHORT).show();
			flag = false;
		}else if (byteLength(password) != password.length()){
			Toast.makeText(KtvApp.instance,"密码不允许使用中文或全角符号，请重新输入", Toast.LENGTH_SHORT).show();
			flag = false;
		}else if(password.matches("^\\d+$")){
			Toast.makeText(KtvApp.instance,"密码不允许全部为数字，请重新输入", Toast.LENGTH_SHORT).show();
			flag = false;
		}else if(account.indexOf(password) >= 0){
			// Rejects a password that appears anywhere inside the account, for example "abc123"
			// inside "xabc1234".
			Toast.makeText(KtvApp.instance,"不允许密码是帐号的一部分，请重新输入", Toast.LENGTH_SHORT).show();
			flag = false;
		}else{
			//所有字符是否相同
			boolean allSame = true;
			char first = password.charAt(0);
			for(int i = 1; i < password.length(); i++){
				if(first != password.charAt(i)){
					allSame = false;
					break;
				}
			}
			if(allSame){
				Toast.makeText(KtvApp.instance,"密码不能全部字符一样，请重新输入", Toast.LENGTH_SHORT).show();
				flag = false;
			}else{
				//含字母时，是否为逐个递增或递减的连续字符
				boolean ordered = false;
				// Matches only when the whole password has no letters and no commas, so the
				// sequence check runs only for passwords that contain a letter or a comma.
				if(!password.matches("[^a-z,A-Z]*$")){
					ordered = true;
					char expected = password.charAt(0);
					int step = 0;
					for(int i = 1; i < password.length(); i++){
						char current = password.charAt(i);
						if(i == 1){
							// The direction comes from the first pair: "ab" gives +1, while "ba"
							// or a repeated pair gives -1. Repeats were already rejected above.
							step = current > expected ? 1 : -1;
						}
						expected += step;
						// "abcdef" and "fedcba" follow the step to the end and are rejected, while
						// "abcdeg" breaks at 'g' and passes.
						if(expected != current){
							ordered = false;
							break;
						}
					}
				}
				if(ordered){
					Toast.makeText(KtvApp.instance,"密码不能为有顺序的字符，请重新输入", Toast.LENGTH_SHORT).show();
					flag = false;
				}
			}
		}
		return flag;
	}

	/**
	 * Returns the GBK byte count, or 0 for null or empty input. Any encoding failure is thrown as
	 * a NullPointerException.
	 */
	public static int byteLength(String s){
		int c = 0;
		if(s != null && s.length() != 0){
			try {
				byte[] b = s.getBytes("GBK");
				c = b.length;
			} catch (Exception e) {
				throw new NullPointerException("转换编码出错.");
			}
		}
		return c;
	}
	
	/**
	 * Rules in order: non-null, 4 to 16 chars, no "dw_" prefix in any case, then a per-character
	 * scan, then a lowercase-first whitelist. Only the first failure is reported.
	 */
	public static boolean validateUsername(String username) {
		boolean isSuccess = true;
		if(username == null){
			Toast.makeText(KtvApp.instance,"用户名不能为空，请重新输入", Toast.LENGTH_SHORT).show();
			isSuccess = false;
		}else if(username.length() < 4){
			Toast.makeText(KtvApp.instance,"用户名长度不能小于4位，请重新输入", Toast.LENGTH_SHORT).show();
			isSuccess = false;
		}else if(username.length() > 16){
			Toast.makeText(KtvApp.instance,"用户名长度不能大于16位，请重新输入", Toast.LENGTH_SHORT).show();
			isSuccess = false;
		}else {
			String lower = username.toLowerCase();
			if(lower.startsWith("dw_")){
				Toast.makeText(KtvApp.instance,"用户名不能以dw_开头，请重新输入", Toast.LENGTH_SHORT).show();
				isSuccess = false;
			}else{
				char[] chars = username.toCharArray();
				for (char c : chars){
					// U+3000 (ideographic space) is skipped so it does not trigger the whitespace
					// message. The whitelist loop below still rejects it as an illegal character.
					if(0x3000 == c){
						continue;
					}
					if (Character.isWhitespace(c)) {
						Toast.makeText(KtvApp.instance,"用户名不能包含回车，空格或者Tab的字符，请重新输入", Toast.LENGTH_SHORT).show();
						return false;
					} else if (c == '@' || c == '<' || c == '>') {
						Toast.makeText(KtvApp.instance,"用户名不能包含'@'、'<'、'>'，请重新输入", Toast.LENGTH_SHORT).show();
						return false;				
					} else if (c >= 65 && c <= 90) {
						Toast.makeText(KtvApp.instance,"用户名不能包含大写的英文字符，请重新输入", Toast.LENGTH_SHORT).show();
						return false;
					}
				}
				char[] chars2 = username.toCharArray();
				// The first char must be 'a' to 'z'; the rest may be lowercase letters, digits or
				// '_'. For example, "ab_1" passes and "1abc" fails.
				if (chars2[0] >= 'a' && chars2[0] <= 'z') 
				{ 
					for (int i = 1; i < chars2.length; i++) 
					{ 
						if ((chars2[i] >= 'a' && chars2[i] <= 'z') || (chars2[i] >= '0' && chars2[i] <= '9') || (chars2[i] == '_')) 
							continue; 
						else 
						{
							Toast.makeText(KtvApp.instance,"用户名包含非法字符", Toast.LENGTH_SHORT).show();
							return false;
						} 
					} 
				} 
				else 
				{ 
					Toast.makeText(KtvApp.instance,"用户名的首字符必须是小写字母，请重新输入", Toast.LENGTH_SHORT).show(); 
					return false;
				} 
			}
		}
		
		return isSuccess;
	}
	
	/**
	 * The nickname goes to the server with a `RegisterCallback` bound to this activity, which
	 * receives the reply.
	 */
	static void submitNickName(MyInitWeiboActivity activity, String nickName) {
		RegisterCallback callback = new RegisterCallback(activity);
		KtvApi.setNickName(activity, activity.getHelper(), callback, nickName);
	}
	
	/**
	 * 账号已登录但还不是歌手（注册并绑定后，或登录后需要填写资料）：提交填写的昵称注册成为歌手
	 */
	final void onYyRegReturn(String username) {
		this.username = username;
		// Sends the `nickname` field, not the edit box, so it must already have been filled before
		// this call.
		submitNickName(this, nickname);
	}
	
	/**
	 * Needs a uid from `LoginManager` or, failing that, from the intent. Without one it aborts
	 * registration. Without an account and a non-empty password it only asks for complete input.
	 */
	static void bindAccount(MyInitWeiboActivity activity) {
		String savedUid = LoginManager.getLoginUid();
		//优先使用已保存的uid，没有时使用传入的uid
		if ((savedUid == null ? activity.uid : savedUid) == null) {
			Logger.error(activity, "应用程序错误:请重新注册");
			Toast.makeText(activity, "注册社区帐号失败，请重试", Toast.LENGTH_LONG).show();
			// Re-enabling the save text lets the user press it again after the failure.
			activity.rightTextView.setEnabled(true);
			activity.finishRegistration();
			activity.finish();
		} else if (activity.yyAccount != null && activity.password != null && activity.password.length() != 0) {
			// The loading indicator stays up until `AccountBindCallback` handles the reply.
			activity.loadingIndicator.setVisibility(View.VISIBLE);
			KtvApi.bindAccount(activity, new AccountBindCallback(activity), activity.yyAccount, activity.password);
		} else {
			Logger.error(activity, "缺少参数，用户输入信息不全：MyInitWeibo");
			Toast.makeText(activity, "请完整输入信息", Toast.LENGTH_SHORT).show();
			activity.rightTextView.setEnabled(true);
		}
	}
	
	/**
	 * Clears both the app login data and the Sina Weibo token, so leaving mid-registration does
	 * not keep a partial login.
	 */
	final void finishRegistration() {
		KtvApi.clearLoginData(this.getHelper());
		SinaWeiboApi.getInstance(this).clearToken();
		finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishRegistration();
	}


}
