/*
 * Collects an optional text for a recorded song and sets up its upload screen, including a
 * progress dialog the user cannot dismiss. onCreate reads the song's accompaniment id, name, local
 * path and score from the intent extras and builds the progress dialog and a dialog for text that
 * is too long. It hands the title-bar buttons and the text watcher to separate listener classes.
 * Progress, completion and error broadcasts reach UploadProgressReceiver while it is registered
 * between onResume and onStop. The two a methods log a success message, or toast an error and
 * clear shareManager's stored token.
 */
package cn.zendalia.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendalia.R;

import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.share.SinaWeiboApi;
import com.duowan.mktv.utils.Logger;
import com.duowan.mktv.widget.CustomProgressDialog;

/*
 * record upload class
 */
public class UploadProcessActivity extends UIActivity implements com.sina.weibo.sdk.android.net.g {
	/**
	 * Set in onCreate to ignore back presses and outside touches, so the user cannot dismiss it
	 * while it is showing.
	 */
	CustomProgressDialog progressDialog3;
	/**
	 * Built once in onCreate with a single button that runs UploadCancelListener.
	 */
	AlertDialog oversizeDialog;
	int uploadProgress = 0;
	private boolean uploadFailed = false;
	
	String accompanyId;
	String songName;
	String localSongPath;
	String songScore;
	String statusText = "";
	
	int recordCount;
	private boolean uploadStarted = false;
	private SinaWeiboApi shareManager;
	/**
	 * Opaque ARGB colour values.
	 */
	static int colorYellow = 0xffffff00;
	static int colorRed = 0xffff0000;
	static int colorBlack = 0xff000000;

	private EditText textInput;

	TextView lengthText;

	private ImageView leftImage;
	private ImageView rightImage;
	private ImageView leftImageBg;
	private ImageView rightImageBg;
	TextView rightText;
	private TextView leftText;
	private TextView middleText;

	/**
	 * Gets PROGRESS, DONE and ERROR upload actions only while registered.
	 */
	private BroadcastReceiver uploadReceiver = new UploadProgressReceiver(this);

	/**
	 * Returns the activity typed as UIActivity for callers that need that type.
	 */
	static UIActivity asUIActivity(UploadProcessActivity activity) {
		return activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.process_record_upload);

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
		rightText.setText(getResources().getString(R.string.str_upload));
		leftText.setText(getResources().getString(R.string.str_cancel));
		middleText.setText(getResources().getString(R.string.str_upload_record));
		// Any exception during setup is printed, and every step after the failing one is skipped,
		// which can leave later listeners unattached.
		try {
			// init data
			Bundle bundle = getIntent().getExtras();
			// A missing bundle is only logged, and all song fields then stay null.
			if (bundle != null) {
				// The accompaniment id and score are optional and checked with containsKey; the
				// song name and local path are read unconditionally and are null when absent.
				if (bundle.containsKey("exAccompanyId")) {
					accompanyId = bundle.getString("exAccompanyId");
					Logger.info(this, "vAccid=" + accompanyId);
				} else {
					Logger.info(this, "no accid!");
				}

				songName = bundle.getString("exSongName");
				Logger.info(this, "vSongName=" + songName);
				localSongPath = bundle.getString("exLocalSongPath");
				Logger.info(this, "vSavePath=" + localSongPath);
				if (bundle.containsKey("exSongScore")) {
					songScore = bundle.getString("exSongScore");
					Logger.info(this, "song score=" + songScore);
				} else {
					Logger.info(this, "no song score!");
				}

			} else {
				Logger.error(this, "no upload data!!");
			}

			// init ui
			textInput = (EditText) findViewById(R.id.text);
			textInput.requestFocus();
			lengthText = (TextView) findViewById(R.id.text_lng_lfet);
			progressDialog3 = new CustomProgressDialog(this);
			progressDialog3.setCancelable(false);
			progressDialog3.setCanceledOnTouchOutside(false);
			progressDialog3.initView();
			progressDialog3.setTitle("正在上传歌曲");

			progressDialog3
					.setMessage(getResources().getString(R.string.wating));
			// text too long
			oversizeDialog = new AlertDialog.Builder(this).create();
			oversizeDialog.setTitle(getResources().getText(R.string.attention));
			oversizeDialog.setMessage(getResources().getText(
					R.string.str_text_over_size));
			oversizeDialog.setButton(getResources().getText(R.string.str_ok),
					new UploadCancelListener(this));
			rightText.setOnClickListener(new UploadStartListener(this));
			leftText.setOnClickListener(new UploadProcessCloseListener(this));
			textInput.addTextChangedListener(new CharCountWatcher(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.zendalia.service.UploadService.PROGRESS_ACTION");
		filter.addAction("cn.zendalia.service.UploadService.DONE_ACTION");
		filter.addAction("cn.zendalia.service.UploadService.ERROR_ACTION");
		// Unregistered in onStop; the two calls must stay paired, since unregistering a receiver
		// that is not registered throws.
		registerReceiver(uploadReceiver, filter);
		super.onResume();
	
	}

	@Override
	protected void onStop() {
		unregisterReceiver(uploadReceiver);
		super.onStop();
	}

	@Override
	public final void a() {
		Logger.info(this, "成功同步到新浪微博！");
	}

	@Override
	public final void a(com.sina.weibo.sdk.android.i e) {
		// Shows the error's message, then clears the token held by shareManager.
		Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		shareManager.clearToken();
	}
}
