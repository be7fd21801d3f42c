/*
 * Profile editor: onCreate sets up a cancel/save title bar, requests the logged-in user's info
 * through KtvApi with a PersonInfoLoadCallback, and sends avatar, upload, birthday, location, save
 * and cancel taps to listener objects. onActivityResult chains request codes: image picks 1 and 3
 * pass the chosen data URI to UploadImageActivity as codes 2 and 4, code 2 reloads the profile,
 * and the location picker's reply fills province and city. An upload broadcast receiver is
 * registered in onResume and unregistered in onStop, and dialog id 0 builds the birthday picker.
 */
package cn.zendalia.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.data.LoginManager;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.widget.RoundCornerView;

import org.json.JSONObject;

public class PersonalInfoEditActivity extends UIActivity {
	
	private ImageView leftImageView;
	private ImageView leftImageViewBg;
	private ImageView rightImageView;
	private ImageView rightImageViewBg;
	private TextView rightTextView;
	private TextView leftTextView;
	private TextView middleTitle;
	private RelativeLayout setIconContainer;// 设置头像
	private RelativeLayout uploadContainer;
	private RelativeLayout birthdayContainer;
	private RelativeLayout locationContainer;

	RoundCornerView avatarView;
	EditText nickNameText;// 昵称
	TextView birthdayText;// 生日
	TextView locationText;// 地址
	EditText signatureText;// 签名
	private String userId;
	
	protected String originalNickName;
	protected String originalGender;
	protected String originalLocation;
	protected String originalSignature;

	String nickNameValue;
	String locationValue;
	String signatureValue;
	String genderValue;

	String iconValue;

	JSONObject userInfo;

	private boolean editing = false;

	private static String legalText = "合法";

	/**
	 * Starting values for the birthday picker: year 1990, month 0, day 1.
	 */
	int birthYear = 1990;
	int birthMonth = 0;
	int birthDay = 1;

	/**
	 * Set only from the location picker's result; only city is shown in locationText.
	 */
	String province, city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information_editor);
		// Keeps the keyboard hidden when the screen opens, even though the nickname field is an
		// EditText.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		avatarView = (RoundCornerView) findViewById(R.id.singer_icon);
		nickNameText = (EditText) findViewById(R.id.nick_name_text);
		locationText = (TextView) findViewById(R.id.location_text);
		birthdayText = (TextView) findViewById(R.id.birthday_text);
		birthdayContainer = (RelativeLayout) findViewById(R.id.container_birthday);
		uploadContainer = (RelativeLayout) findViewById(R.id.container_upload);
		signatureText = (EditText) findViewById(R.id.signature_text);
		// Gives the signature field's keyboard a Done action.
		signatureText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		setIconContainer = (RelativeLayout) findViewById(R.id.container_set_icon);
		locationContainer = (RelativeLayout) findViewById(R.id.container_location);
		leftImageView = (ImageView) findViewById(R.id.left_imageView);
		leftImageViewBg = (ImageView) findViewById(R.id.left_imageView_bg);
		rightImageView = (ImageView) findViewById(R.id.right_imageView);
		rightImageViewBg = (ImageView) findViewById(R.id.right_imageView_bg);
		rightTextView = (TextView) findViewById(R.id.right_textView);
		leftTextView = (TextView) findViewById(R.id.left_textView);
		middleTitle = (TextView) findViewById(R.id.middle);

		rightTextView.setVisibility(View.VISIBLE);
		rightImageView.setVisibility(View.INVISIBLE);
		rightImageViewBg.setVisibility(View.INVISIBLE);
		leftTextView.setVisibility(View.VISIBLE);
		leftImageView.setVisibility(View.INVISIBLE);
		leftImageViewBg.setVisibility(View.INVISIBLE);

		leftTextView.setClickable(true);
		leftImageViewBg.setClickable(false);
		leftImageView.setClickable(false);

		rightTextView.setClickable(true);
		rightImageViewBg.setClickable(false);
		rightImageView.setClickable(false);

		rightTextView.setText(getResources().getString(R.string.str_save));
		leftTextView.setText(getResources().getString(R.string.str_cancel));
		middleTitle.setText(getResources().getString(
				R.string.personal_info_setting));

		loadUserInfo();

		leftTextView.setOnClickListener(new PersonalInfoEditFinishListener(this));

		setIconContainer.setOnClickListener(new EditIconClickListener(this));
		uploadContainer.setOnClickListener(new EditUploadClickListener(this));
		rightTextView.setOnClickListener(new PersonalInfoSaveListener(this));
		birthdayContainer.setOnClickListener(new PersonalInfoDatePickerListener(this));
		locationContainer.setOnClickListener(new MyLocationClickListener(this));
	}

	private void loadUserInfo() {
		userId = LoginManager.getLoginUid();
		// With no logged-in uid, no request is made. The dialog's OK button has a null listener,
		// so it only dismisses, and the form stays unfilled.
		if (null == userId) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setPositiveButton("确定", null);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setMessage("应用程序出错：缺少参数");
			builder.show();
		} else {
			// Asynchronous; the fields are filled later by PersonInfoLoadCallback.
			KtvApi.getWeiboUserInfo(this, new PersonInfoLoadCallback(this), userId);
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {

		Dialog dialog = null;
		switch (id) {
		// Only id 0 gets a custom dialog. The framework keeps the dialog it creates for an id, so
		// the date passed here is the one current at the first showDialog(0).
		case 0:
			dialog = new BirthdayPickerDialog(this, this,
					new BirthdayPickerListener(this), birthYear, birthMonth,
					birthDay);
			break;

		// Any other id is left to the base Activity.
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Logger.verbose("onActivityResult", "requestCode = " + requestCode
				+ ", resultCode=" + resultCode + ", data=" + data);

		// Request 1 returns a picked image; its URI goes to UploadImageActivity under the
		// class-name extra with value 1, and upload success comes back as request 2. On RESULT_OK
		// this branch relies on data being non-null.
		if (resultCode == RESULT_OK && requestCode == 1) {
			Intent intent = new Intent(this, UploadImageActivity.class);
			intent.setData(data.getData());
			intent.putExtra(
					"cn.zendalia.activity.UploadImageActivity",
					1);
			startActivityForResult(intent, 2);
		} else if (resultCode == RESULT_OK && requestCode == 2) {
			loadUserInfo();
		}else if(resultCode == RESULT_OK && requestCode == 3){
			Intent intent = new Intent(this, UploadImageActivity.class);
			intent.setData(data.getData());
			intent.putExtra(
					"cn.zendalia.activity.UploadImageActivity",
					2);
			startActivityForResult(intent, 4);
		}else if(resultCode == RESULT_OK && requestCode ==4){
			
		}else if (resultCode == 5 && requestCode == 6) {
			province = data.getStringExtra("province");
			city = data.getStringExtra("city");
			locationText.setText(city);

		}else if (requestCode == 5) {
			//跳主界面
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			
		}
		
		// The base class still sees every result, including those handled above.
		super.onActivityResult(requestCode, resultCode, data);
		
	}

	/**
	 * Created with this instance and reused for every register and unregister pair.
	 */
	protected BroadcastReceiver uploadReceiver = new UploadResultReceiver(this);

	@Override
	protected void onResume() {
		// Listens for upload done, progress and cancel actions from the upload service.
		IntentFilter uploadFilter = new IntentFilter();
		uploadFilter.addAction("cn.zendalia.service.UploadService.DONE_ACTION");
		uploadFilter.addAction("cn.zendalia.service.UploadService.PROGRESS_ACTION");
		uploadFilter.addAction("cn.zendalia.service.UploadService.CANCEL_ACTION");
		registerReceiver(uploadReceiver, uploadFilter);

		super.onResume();
	};

	@Override
	protected void onStop() {
		// Pairs with the registration in onResume, so a later resume can register the same
		// receiver again.
		unregisterReceiver(uploadReceiver);
		super.onStop();
	};

}
