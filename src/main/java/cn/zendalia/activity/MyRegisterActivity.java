/*
 * Opens the account registration web page in a WebView with JavaScript enabled, after wiping
 * cached content, form data and history; the back image in the title bar returns through
 * RegisterBackListener.
 */
package cn.zendalia.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendalia.R;

import com.duowan.mktv.activity.UIActivity;

/**
 * 用户注册界面
 */
public class MyRegisterActivity extends UIActivity {
	private WebView registerWebView;
	private TextView titleText;
	private ImageView leftImageBg;
	private ImageView leftImage;
	private TextView leftText;
	private View leftLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_register);
		registerWebView = (WebView) findViewById(R.id.register_webView);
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
		titleText.setText(this.getResources().getString(
				R.string.str_register_title));
		registerWebView.getSettings().setJavaScriptEnabled(true);
		// An empty HTML document is loaded first, so whatever the view showed before is replaced
		// before the clears below.
		registerWebView
				.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
		registerWebView.clearCache(true);
		// No-cache mode makes each load fetch from the network instead of a stored copy, on top of
		// the clearCache call above.
		registerWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		registerWebView.clearFormData();
		registerWebView.clearHistory();
		registerWebView.requestFocus(View.FOCUS_DOWN);
		// The page loads last, after the settings and clears, so it opens with no saved form
		// entries or back history.
		registerWebView.loadUrl("https://udb.ktv-app.example/mobile_register.do?appid=YOUR_APP_ID");
		leftImageBg.setOnClickListener(new RegisterBackListener(this));
	}

}
