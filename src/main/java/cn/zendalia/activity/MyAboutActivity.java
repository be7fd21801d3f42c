package cn.zendalia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.data.UpdateTask;

import com.duowan.mktv.activity.UIActivity;

/**
 * 关于微唱
 */
public class MyAboutActivity extends UIActivity {
	private TextView versionView;
	private TextView leftLabel;
	private TextView titleView;
	private ImageView backIcon;
	private ImageView backIconBg;
	private View leftLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_about);

		versionView = (TextView) findViewById(R.id.version);
		backIcon = (ImageView) findViewById(R.id.left_imageView);
		backIconBg = (ImageView) findViewById(R.id.left_imageView_bg);
		leftLayout = findViewById(R.id.left_layout);
		leftLabel = (TextView) findViewById(R.id.left_textView);
		titleView = (TextView) findViewById(R.id.middle);

		// Only the icon background takes clicks. The icon itself and the hidden label do not, so
		// taps on the back area go to backIconBg.
		leftLabel.setVisibility(View.INVISIBLE);
		backIcon.setVisibility(View.VISIBLE);
		backIconBg.setVisibility(View.VISIBLE);
		leftLabel.setClickable(false);
		backIconBg.setClickable(true);
		backIcon.setClickable(false);
		backIcon.setBackgroundResource(R.drawable.o_icon_title_return);

		titleView.setText(getResources().getString(R.string.about));

		// The version text comes from UpdateTask.getVersionName.
		versionView.setText(UpdateTask.getVersionName(this));

		// Tapping the back area runs MyAboutCloseListener for this activity.
		backIconBg.setOnClickListener(new MyAboutCloseListener(
				MyAboutActivity.this));

	}
}
