/*
 * Settings screen: onCreate inflates the layout, sets up a title bar with a back icon, restores
 * both checkboxes from GlobalPreference, and gives every row click and checkbox change its own
 * listener object, each built with this activity. onResume reads LoginManager again each time the
 * screen comes back, then updates signedIn and the label on the sign-in/sign-out button.
 * showLoginDialog builds a two-button prompt, and listener objects built with this activity also
 * handle its buttons.
 */
package cn.zendalia.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.data.LoginManager;
import cn.zendalia.preference.GlobalPreference;

import com.duowan.mktv.activity.UIActivity;

public class MySettingActivity extends UIActivity {

	private TextView middleTitle;
	private ImageView leftImageViewBg;
	private ImageView leftImageView;
	private TextView leftTextView;
	private View leftLayout;
	private View personalEditContainer;
	private View wifiOptionsContainer;
	private CheckBox wifiOptionsCheck;
	private CheckBox dnpOptionsCheck;
	private View markingContainer;
	private View feedbackContainer;
	private View pronouncementContainer;
	private View aboutContainer;
	TextView signOutText;

	/**
	 * Holds the result of LoginManager.isLoggedIn() from the last onResume and stays false until
	 * the first resume.
	 */
	boolean signedIn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_setting);
		leftImageView = (ImageView) findViewById(R.id.left_imageView);
		leftImageViewBg = (ImageView) findViewById(R.id.left_imageView_bg);
		leftLayout = findViewById(R.id.left_layout);
		leftTextView = (TextView) findViewById(R.id.left_textView);
		middleTitle = (TextView) findViewById(R.id.middle);

		leftTextView.setVisibility(View.GONE);
		leftImageView.setVisibility(View.VISIBLE);
		leftImageViewBg.setVisibility(View.VISIBLE);
		leftImageView.setBackgroundResource(R.drawable.o_icon_title_return);
		middleTitle.setText(getResources().getString(R.string.my_setting));

		// The back action is attached only to leftImageViewBg, so the icon and text on top are
		// made non-clickable and do not consume those touches.
		leftImageViewBg.setClickable(true);
		leftLayout.setClickable(true);
		leftTextView.setClickable(false);
		leftImageView.setClickable(false);

		signOutText = (TextView) findViewById(R.id.btn_sign_out_text);
		personalEditContainer = findViewById(R.id.container_personal_edit);
		wifiOptionsContainer = findViewById(R.id.container_wifi_options);
		markingContainer = findViewById(R.id.container_marking);
		feedbackContainer = findViewById(R.id.container_feedback);
		pronouncementContainer = findViewById(R.id.container_pronouncement);
		aboutContainer = findViewById(R.id.container_about);
		wifiOptionsCheck = (CheckBox) findViewById(R.id.wifi_options_check);
		// Both checkboxes are set from saved preferences before their change listeners are
		// attached, so restoring the state here does not fire those listeners.
		wifiOptionsCheck.setChecked(GlobalPreference.getInstance()
				.isAllowWifiCheck());
		dnpOptionsCheck = (CheckBox) findViewById(R.id.dnp_options_check);
		dnpOptionsCheck.setChecked(GlobalPreference.getInstance()
				.isDownloadingAndPlaying());

		leftImageViewBg.setOnClickListener(new SettingBackListener(this));
		markingContainer.setOnClickListener(new OpenProtocolListener(this));
		feedbackContainer.setOnClickListener(new FeedbackClickListener(this));
		pronouncementContainer.setOnClickListener(new OpenRightsListener(this));
		aboutContainer.setOnClickListener(new OpenAboutListener(this));
		signOutText.setOnClickListener(new LoginToggleListener(this));
		personalEditContainer.setOnClickListener(new EditInfoClickListener(this));
		wifiOptionsCheck.setOnCheckedChangeListener(new FirstSettingCheckListener(this));
		dnpOptionsCheck.setOnCheckedChangeListener(new SecondSettingCheckListener(this));
	}

	@Override
	protected void onResume() {
		// This runs in onResume rather than onCreate so the label is current after returning from
		// another screen. Logged in shows the sign-out text and logged out shows the log-in text.
		if (LoginManager.isLoggedIn()) {
			signedIn = true;
			signOutText.setText("退出登录");
		} else {
			signedIn = false;
			signOutText.setText("登录");
		}
		super.onResume();
	}

	// Asks the user to log in before continuing
	void showLoginDialog() {
		// Both buttons get listener objects; the cancel button is not left with a null listener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("你需要先登录才能完成操作？");
		builder.setTitle("请先登录");
		builder.setPositiveButton("登录", new SettingLoginDialogListener(this));
		builder.setNegativeButton("取消", new SettingNoopDialogListener(this));
		builder.create().show();
	}

}
