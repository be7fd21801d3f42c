/*
 * Hosts a JavaScript-enabled WebView for the compete page under KtvApi's business host and hands
 * it the app's HTTP session. onCreate sets up the back button and clears the WebView's session
 * cookies. It then copies each non-null cookie from CookieHolder's store to that host, syncs, and
 * only then loads the jump URL. getJumpCommandPrefix and openRecordPlay are package-level hooks;
 * openRecordPlay turns uid and songid extras into a RecordPlayActivity launch.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.activity.UIActivity;
import com.duowan.mktv.net.CookieHolder;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class MyCompeteActivity extends UIActivity {

	private TextView titleView;
	private View leftLayout;

	private ImageView leftImageViewBg;
	private ImageView leftImageView;
	private TextView leftTextView;

	WebView webView;
	RelativeLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.my_compete);

		container = (RelativeLayout) findViewById(R.id.container);

		leftImageView = (ImageView) findViewById(R.id.left_imageView);
		leftImageViewBg = (ImageView) findViewById(R.id.left_imageView_bg);
		leftLayout = findViewById(R.id.left_layout);
		leftTextView = (TextView) findViewById(R.id.left_textView);

		titleView = (TextView) findViewById(R.id.middle);

		leftTextView.setVisibility(View.INVISIBLE);
		leftImageView.setVisibility(View.VISIBLE);
		leftImageViewBg.setVisibility(View.VISIBLE);

		leftTextView.setClickable(false);
		leftImageViewBg.setClickable(true);
		leftImageView.setClickable(false);

		leftImageView.setBackgroundResource(R.drawable.o_icon_title_return);

		titleView.setText(getResources().getString(R.string.str_compete));

		webView = (WebView) findViewById(R.id.compete_webView);
		webView.setWebViewClient(new CompeteWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		leftImageViewBg.setOnClickListener(new CompeteFinishListener(this));

		// 设置Cookie
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		// Session cookies are cleared first, so the WebView does not keep session cookies from an
		// earlier visit next to the ones copied below.
		cookieManager.removeSessionCookie();
		List<Cookie> cookies = CookieHolder.getCookieStore().getCookies();

		for (int i = 0; i < cookies.size(); i++) {
			Cookie c = cookies.get(i);
			if (c != null) {
				// Each cookie becomes a Set-Cookie style string; for example, name "sid" with
				// value "42" gives "sid=42; domain=" followed by the cookie's own domain.
				String cookieInfo = c.getName() + "=" + c.getValue() + "; " + "domain=" + c.getDomain();
				cookieManager.setCookie(KtvApi.getBizHost(), cookieInfo);
			}
		}
		// The cookies are synced before loadUrl, so the first page request can already carry them.
		CookieSyncManager.getInstance().sync();
		webView.loadUrl(KtvApi.getBizHost() + "/ktv/jump.action?sId=ktv&cId=ktv_game");
	}

	static String getJumpCommandPrefix() {
		return "/ktv/ktvjump.action?cmd=";
	}

	final boolean openRecordPlay(Bundle extras) {
		Intent intent = new Intent(this, RecordPlayActivity.class);
		// Both ids default to 0 and keep that value when parsing fails.
		long singerId = 0, songId = 0;
		try {
			// Long.valueOf throws NumberFormatException for a null or non-numeric string, so a
			// missing or bad uid stays 0, while "42" gives 42.
			singerId = Long.valueOf(extras.getString("uid"));
		} catch (NumberFormatException e) {
			// 无效时保持为0
		}
		try {
			songId = Long.valueOf(extras.getString("songid"));
		} catch (NumberFormatException e) {
			// 无效时保持为0
		}
		intent.putExtra("SingerID", singerId);
		intent.putExtra("SongID", songId);
		startActivity(intent);
		// Always returns true once the activity has been started.
		return true;
	}

}
