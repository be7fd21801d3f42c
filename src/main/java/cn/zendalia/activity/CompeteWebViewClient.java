/*
 * WebViewClient for the compete page that routes each link and shows a text message when a page
 * fails to load. Links on a host under .karaoke.example stay in the WebView, but a jump-command
 * link whose cmd is "playsong" goes to the activity's openRecordPlay. Links on any other host go
 * to the system as a VIEW intent.
 */
package cn.zendalia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendalia.R;
import cn.zendalia.service.KtvApi;

import com.duowan.mktv.utils.Logger;

import java.util.Locale;

final class CompeteWebViewClient extends WebViewClient {
    final MyCompeteActivity activity;
    
    CompeteWebViewClient(MyCompeteActivity activity) {
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.verbose(this, "load webview url = " + url);
        
        // A null url is reported as handled and nothing loads.
        if (url != null) {
            if (isKaraokeHost(url)) {                
                // Only URLs that contain the jump command prefix are parsed for a cmd parameter. Other
                // same-host URLs just load.
                if (url.contains(MyCompeteActivity.getJumpCommandPrefix())) {
                    Bundle bundle = KtvApi.parseUrl(url);
                    String cmd = bundle.getString("cmd");
                    // Only "playsong" is acted on, and openRecordPlay's result becomes the return
                    // value; any other cmd falls through to loading the URL as a page.
                    if (!TextUtils.isEmpty(cmd) && "playsong".equals(cmd)) {
                        return activity.openRecordPlay(bundle);
                    }
                }
                view.loadUrl(url);
            } else {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                activity.startActivity(intent);
            }
        }
        
        // Returning true tells the WebView this URL was handled here, so it does not load it
        // itself; that is why the same-host branch calls loadUrl explicitly.
        return true;
    }

    private static boolean isKaraokeHost(String url) {
        String host = Uri.parse(url).getHost();
        // The host is matched as a lowercase suffix: "M.Karaoke.Example" matches, while the bare
        // "karaoke.example" and a URL with no host do not.
        return host != null && host.toLowerCase(Locale.US).endsWith(".karaoke.example");
    }
    
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // After removal the WebView has no parent, so a second error does not add another message.
        if (activity.webView.getParent() != null) {
            activity.container.removeView(activity.webView);
            TextView textView = new TextView(activity.getContext());
            textView.setText(R.string.wv_network_error);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            activity.container.addView(textView, params);
        }
        
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
    
}
