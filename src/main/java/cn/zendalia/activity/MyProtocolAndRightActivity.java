/*
 * Shows one of four fixed web pages, chosen by the integer "flag" extra, with a title to match;
 * the back image in the title bar is handled by ProtocolBackListener.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendalia.R;

import com.duowan.mktv.activity.UIActivity;

/**
 * 查看协议和版权的界面：用户的使用说明和声明。
 */
public class MyProtocolAndRightActivity extends UIActivity {
	private TextView titleText;
	private ImageView leftImageBg;
	private ImageView leftImage;
	private TextView leftText;
	private View leftLayout;
	private WebView webView;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_protocol_and_right);

		webView = (WebView) findViewById(R.id.protocol_webView);
		titleText = (TextView) findViewById(R.id.middle);
		leftImage = (ImageView) findViewById(R.id.left_imageView);
		leftImageBg = (ImageView) findViewById(R.id.left_imageView_bg);
		leftLayout = findViewById(R.id.left_layout);
		leftText = (TextView) findViewById(R.id.left_textView);
		// 左边进行显示
		leftText.setVisibility(View.INVISIBLE);
		leftImage.setVisibility(View.VISIBLE);
		leftImageBg.setVisibility(View.VISIBLE);
		leftText.setClickable(false);
		leftImageBg.setClickable(true);
		leftImage.setClickable(false);
		leftImage.setBackgroundResource(R.drawable.o_icon_title_return);
		Intent intent = getIntent();
		int flag = intent.getIntExtra("flag", 0);
		if (flag == 1) {
			url = "http://p.m.ktv-app.example/protocol.html";
			titleText.setText("使用协议和版权声明");
		} else if (flag == 2) {
			url = "http://m.ktv-app.example/";
			titleText.setText("关于星河KTV");
		}else if (flag == 3) {
			url = "http://p.m.ktv-app.example/ktv/introduction.html";
			titleText.setText("入门指南");
		}else if (flag == 4) {
			url = "http://p.m.ktv-app.example/ktv/scoreTelneto.html";
			titleText.setText("评分");
		} else {
			Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
			finish();
		}
		webView.loadUrl(url);
		// ProtocolBackListener receives this activity; the image background is the only clickable
		// element of the title bar.
		leftImageBg.setOnClickListener(new ProtocolBackListener(this));
	}

}
