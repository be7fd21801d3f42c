/*
 * Keeps the Sina Weibo access token, its absolute expiry time in ms and the user id in private
 * SharedPreferences, and answers whether a usable token is saved. getInstance returns a fresh
 * object on each call. When it is given an Activity, it also replaces the shared static SDK
 * handlers with a new one built for that Activity. saveToken turns the relative lifetime from an
 * authorization result into the stored expiry, and isAuthorized and getExpires read it back
 * against the current clock.
 */
package com.duowan.mktv.share;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 新浪微博：授权，保存和清除令牌
 */
public final class SinaWeiboApi {
    static final String APP_KEY = "YOUR_SINA_APP_KEY";

    static final String PREFS_NAME = "SINA_WEIBO";
    static final String KEY_TOKEN = "SINA_WEIBO_TOKEN";
    static final String KEY_EXPIRES_TIME = "SINA_WEIBO_EXPIRES_TIME";
    static final String KEY_UID = "SINA_WEIBO_UID";

    /**
     * 最近一次 getInstance(Activity) 建立的授权处理，界面的 onActivityResult 把结果交给它。
     * authHandler 是登录界面用的同一个处理。
     */
    public static com.sina.weibo.sdk.android.b.a_2 sinaApi;
    public static com.sina.weibo.sdk.android.b.a_2 authHandler;

    private final SharedPreferences prefs;

    private SinaWeiboApi(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SinaWeiboApi getInstance(Context context) {
        if (context instanceof Activity) {
            // Each Activity call overwrites both statics with the same new object; a non-Activity
            // context leaves them as they were.
            sinaApi = new com.sina.weibo.sdk.android.b.a_2((Activity) context, APP_KEY);
            authHandler = sinaApi;
        }
        return new SinaWeiboApi(context);
    }

    /** 有令牌且未过期 */
    public boolean isAuthorized() {
        // An empty or missing token, or an expiry at or before now, gives false; with no saved
        // expiry the default 0 is always in the past.
        return !TextUtils.isEmpty(getToken())
                && System.currentTimeMillis() < prefs.getLong(KEY_EXPIRES_TIME, 0);
    }

    public String getToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    /** 令牌剩余的有效秒数 */
    public String getExpires() {
        // Example: 90,500 ms left gives "90"; an expired or missing time gives "0".
        long left = prefs.getLong(KEY_EXPIRES_TIME, 0) - System.currentTimeMillis();
        return String.valueOf(left > 0 ? left / 1000 : 0);
    }

    public String getUid() {
        return prefs.getString(KEY_UID, null);
    }

    /** 保存授权返回的 access_token、expires_in（秒）和 uid */
    public void saveToken(Bundle values) {
        long expiresIn = 0;
        try {
            // A missing or non-numeric expires_in throws NumberFormatException and leaves 0, so
            // the expiry equals the save time. Example: "3600" saved at time T stores T +
            // 3,600,000.
            expiresIn = Long.parseLong(values.getString("expires_in"));
        } catch (NumberFormatException e) {
            // 没有有效期：令牌按已过期处理
        }
        // commit writes synchronously, and the token, expiry and uid go in one edit.
        prefs.edit().putString(KEY_TOKEN, values.getString("access_token"))
                .putLong(KEY_EXPIRES_TIME, System.currentTimeMillis() + expiresIn * 1000)
                .putString(KEY_UID, values.getString("uid")).commit();
    }

    public void clearToken() {
        prefs.edit().remove(KEY_TOKEN).remove(KEY_EXPIRES_TIME).remove(KEY_UID).commit();
    }

    public String getErrorMessage(com.sina.weibo.sdk.android.i error) {
        return "新浪微博授权失败(" + error.a() + ")：" + error.getMessage();
    }
}
