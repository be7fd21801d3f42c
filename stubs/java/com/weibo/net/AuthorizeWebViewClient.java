package com.weibo.net;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.weibo.oauth.TencentOAuth;
import com.tencent.weibo.params.UrlCodec;

import org.apache.http.NameValuePair;

/**
 * Stand-in for the Tencent Weibo SDK (not served by any registry): watches the authorization page
 * of OAuthV2AuthorizeWebView. When the page goes to the callback address, the token and verifier
 * in its query go into the OAuth state that came with the intent ("oauth"), which goes back to
 * the caller as the activity's result.
 */
public class AuthorizeWebViewClient extends WebViewClient {
    private final OAuthV2AuthorizeWebView activity;

    public AuthorizeWebViewClient(OAuthV2AuthorizeWebView activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        TencentOAuth oauth = (TencentOAuth) activity.getIntent().getSerializableExtra("oauth");
        if (oauth == null || url == null || !url.startsWith(oauth.getCallbackUrl())) {
            super.onPageStarted(view, url, favicon);
            return;
        }
        view.stopLoading();
        for (NameValuePair pair : UrlCodec.parse(url.substring(url.indexOf('?') + 1))) {
            if ("oauth_token".equals(pair.getName())) {
                oauth.setToken(pair.getValue());
            } else if ("oauth_verifier".equals(pair.getName())) {
                oauth.setVerifier(pair.getValue());
            }
        }
        Intent result = new Intent();
        result.putExtra("oauth", oauth);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
