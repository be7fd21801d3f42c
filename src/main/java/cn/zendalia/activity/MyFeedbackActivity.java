/*
 * Hosts a feedback form with a Cancel text button on the left and a Send text button on the right,
 * each handled by a listener class that gets this activity. While the screen is resumed, it
 * listens for the upload service's log-upload-done broadcast through a receiver built around this
 * activity.
 */
package cn.zendalia.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendalia.R;

import com.duowan.mktv.activity.UIActivity;

public class MyFeedbackActivity extends UIActivity {
	EditText feedbackEditText;
	LinearLayout loadingIndicator;
    private ImageView leftImage;
    private ImageView rightImage;
    private ImageView leftBackground;
    private ImageView rightBackground;
    private View leftLayout;
    View rightLayout;
    TextView rightText;
    TextView leftText;
    private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_feedback);

		feedbackEditText = (EditText) findViewById(R.id.feedback_editText);
		loadingIndicator = (LinearLayout) findViewById(R.id.fullscreen_loading_indicator);

        leftImage = (ImageView) findViewById(R.id.left_imageView);
        leftBackground = (ImageView) findViewById(R.id.left_imageView_bg);
        rightImage = (ImageView) findViewById(R.id.right_imageView);
        rightBackground = (ImageView) findViewById(R.id.right_imageView_bg);
        leftLayout = findViewById(R.id.left_layout);
        rightLayout = findViewById(R.id.right_layout);
        rightText = (TextView) findViewById(R.id.right_textView);
        leftText = (TextView) findViewById(R.id.left_textView);
        titleText = (TextView) findViewById(R.id.middle);

        // Both header sides show text and hide their image and image background, unlike the list
        // screens, which show a return icon.
        rightText.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.INVISIBLE);
        rightBackground.setVisibility(View.INVISIBLE);
        leftText.setVisibility(View.VISIBLE);
        leftImage.setVisibility(View.INVISIBLE);
        leftBackground.setVisibility(View.INVISIBLE);

        rightText.setText(getResources().getString(R.string.str_send));
        leftText.setText(getResources().getString(R.string.str_cancel));
        titleText.setText(getResources().getString(R.string.str_feedback_title));

        // Clicks are taken on the whole left and right layouts rather than on the text views, so
        // the full area of each side responds.
        leftLayout.setOnClickListener(new FeedbackCloseClickListener(this));
        rightLayout.setOnClickListener(new FeedbackSubmitClickListener(this));
	}

	@Override
	protected void onResume() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.zendalia.service.UploadService.DONE_UPLOAD_LOG_ACTION");
		// The registration here is undone in onStop. The receiver field is set when the activity
		// is constructed, so it already exists on the first onResume.
		this.registerReceiver(uploadDoneReceiver, filter);
		super.onResume();
	}

	protected BroadcastReceiver uploadDoneReceiver = new FeedbackUploadReceiver(this);

	@Override
	protected void onStop() {
		this.unregisterReceiver(uploadDoneReceiver);
		super.onStop();
	}
}
