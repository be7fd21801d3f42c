/*
 * Handles Tencent Weibo authorization: it stores the token and token secret in private
 * SharedPreferences and rebuilds the SDK's oauth object from them. startAuthWithPic opens the
 * authorize web screen for a result with AUTH_REQUEST_CODE. The calling Activity's
 * onActivityResult should test isAuthResult, then pass the data to onAuthResult, which saves the
 * pair. Each getInstance returns a new object, so oauth lives per instance and is null until
 * loadToken or onAuthResult fills it.
 */
package com.duowan.mktv.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.weibo.e.b;
import com.tencent.weibo.e.c;
import com.weibo.net.OAuthV2AuthorizeWebView;

/**
 * 腾讯微博：授权，保存和清除令牌
 */
public final class TencentWeiboApi {
    static final String APP_KEY = "YOUR_TENCENT_APP_KEY";
    static final String APP_SECRET = "YOUR_TENCENT_APP_SECRET";
    static final String CALLBACK_URL = "http://share.example/tencent/callback";

    /** 授权界面的 requestCode */
    static final int AUTH_REQUEST_CODE = 1001;

    static final String PREFS_NAME = "TENCENT_WEIBO";
    static final String KEY_TOKEN = "TENCENT_WEIBO_TOKEN";
    static final String KEY_TOKEN_SECRET = "TENCENT_WEIBO_TOKEN_SECRET";

    private final Context context;
    private final SharedPreferences prefs;
    private b oauth;

    private TencentWeiboApi(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static TencentWeiboApi getInstance(Context context) {
        return new TencentWeiboApi(context);
    }

    /** 是否授权界面成功返回 */
    public static boolean isAuthResult(int requestCode, int resultCode) {
        return requestCode == AUTH_REQUEST_CODE && resultCode == Activity.RESULT_OK;
    }

    /** 读取保存的令牌，有则返回 true */
    public boolean loadToken() {
        String token = prefs.getString(KEY_TOKEN, null);
        String tokenSecret = prefs.getString(KEY_TOKEN_SECRET, null);
        // Both values must be non-empty; a token without its secret counts as no token and leaves
        // oauth unchanged.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(tokenSecret)) {
            return false;
        }
        // A fresh object with the same key, secret and callback as the authorization request,
        // carrying the saved pair.
        oauth = new b(APP_KEY, APP_SECRET, CALLBACK_URL);
        oauth.setToken(token);
        oauth.setTokenSecret(tokenSecret);
        return true;
    }

    public b getOAuth() {
        return oauth;
    }

    /** 打开授权界面，结果回到当前界面的 onActivityResult */
    public void startAuth() {
        startAuthWithPic(null);
    }

    /** 同 startAuth，要分享的图片路径随授权界面的 Intent 带上 */
    public void startAuthWithPic(String picPath) {
        // The cast below requires this instance's context to be an Activity; the result comes back
        // to that Activity with AUTH_REQUEST_CODE.
        b request = new b(APP_KEY, APP_SECRET, CALLBACK_URL);
        Intent intent = new Intent(context, OAuthV2AuthorizeWebView.class);
        intent.putExtra("url", c.authorizeUrl(request));
        intent.putExtra("oauth", request);
        // picPath may be null, which is what startAuth passes.
        intent.putExtra("com.weibo.android.pic.uri", picPath);
        ((Activity) context).startActivityForResult(intent, AUTH_REQUEST_CODE);
    }

    /** 用授权界面返回的 oauth 换取令牌并保存 */
    public void onAuthResult(Intent data) {
        try {
            // Any exception here, including a null data Intent, is only logged, and the saved
            // prefs are then left as they were.
            oauth = c.b((b) data.getSerializableExtra("oauth"));
            prefs.edit().putString(KEY_TOKEN, oauth.e()).putString(KEY_TOKEN_SECRET, oauth.f()).commit();
        } catch (Exception e) {
            Log.w("TencentWeiboApi", "access token not received", e);
        }
    }

    public void clearToken() {
        prefs.edit().remove(KEY_TOKEN).remove(KEY_TOKEN_SECRET).commit();
        // oauth is cleared too, so getOAuth returns null until the next loadToken or onAuthResult.
        oauth = null;
    }
}
