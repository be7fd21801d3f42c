/*
 * Wraps the Renren SDK client for login and sharing. It keeps the session in the private
 * preferences file RENREN as a token plus an absolute expiry time in milliseconds. Every instance
 * from create reads the same file, so a session saved by one is seen by all, and uploadPhoto and
 * publishFeed read the token at each call.
 */
package com.duowan.mktv.share;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.renren.api.connect.android.Renren;
import com.renren.api.connect.android.a.c;
import com.renren.api.connect.android.photos.j;
import com.renren.api.connect.android.photos.k;

/**
 * 人人网：授权，保存和清除会话，发新鲜事和上传照片
 */
public final class RenrenApi {
    static final String API_KEY = "YOUR_RENREN_API_KEY";

    static final String PREFS_NAME = "RENREN";
    static final String KEY_TOKEN = "RENREN_TOKEN";
    static final String KEY_EXPIRES_TIME = "RENREN_EXPIRES_TIME";

    static final String[] FEED_PERMISSIONS = { "publish_feed" };
    static final String[] PHOTO_PERMISSIONS = { "photo_upload" };
    static final String[] LOGIN_PERMISSIONS = { "publish_feed", "photo_upload" };

    private final Renren renren;
    private final SharedPreferences prefs;

    private RenrenApi(Context context) {
        renren = new Renren(API_KEY, context);
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static RenrenApi create(Context context) {
        return new RenrenApi(context);
    }

    /** 有令牌且未过期 */
    public boolean isSessionValid() {
        // A missing expiry reads as 0, so a token alone never counts as valid.
        return !TextUtils.isEmpty(getAccessToken())
                && System.currentTimeMillis() < prefs.getLong(KEY_EXPIRES_TIME, 0);
    }

    public String getAccessToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    /** 令牌最后一个 '-' 之后是用户ID；没有令牌或取不到时为 -1 */
    public long getUserId() {
        String token = getAccessToken();
        if (token == null) {
            return -1;
        }
        try {
            // Without a '-', the whole token is parsed. For "abc-123456" the result is 123456, and
            // an empty or non-numeric suffix gives -1.
            return Long.parseLong(token.substring(token.lastIndexOf('-') + 1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getUid() {
        return String.valueOf(getUserId());
    }

    /** 保存授权返回的 access_token 和 expires_in（秒） */
    public void saveSession(Bundle values) {
        long expiresIn = 0;
        try {
            // A missing expires_in makes parseLong(null) throw NumberFormatException too.
            expiresIn = Long.parseLong(values.getString("expires_in"));
        } catch (NumberFormatException e) {
            // 没有有效期：会话按已过期处理
        }
        // Example: expires_in "3600" stores now + 3,600,000 ms. With 0 the expiry is now, so
        // isSessionValid is already false afterwards.
        prefs.edit().putString(KEY_TOKEN, values.getString("access_token"))
                .putLong(KEY_EXPIRES_TIME, System.currentTimeMillis() + expiresIn * 1000).commit();
    }

    /** 分享界面授权后保存会话 */
    public void b(Bundle values) {
        saveSession(values);
    }

    public void clearSession() {
        // After this, getUserId returns -1 and isSessionValid returns false.
        prefs.edit().remove(KEY_TOKEN).remove(KEY_EXPIRES_TIME).commit();
    }

    /** 授权，permissions 为 null 时申请登录所需的权限 */
    public void authorize(Activity activity, String[] permissions, com.renren.api.connect.android.c.a_2 listener) {
        renren.authorize(activity, permissions == null ? LOGIN_PERMISSIONS : permissions, listener);
    }

    /** 分享前授权：有图片时申请上传照片，否则申请发新鲜事 */
    public void authorize(Activity activity, String content, String picPath,
            com.renren.api.connect.android.c.a_2 listener) {
        // A null or empty picPath asks only for publish_feed.
        authorize(activity, TextUtils.isEmpty(picPath) ? FEED_PERMISSIONS : PHOTO_PERMISSIONS, listener);
    }

    public k uploadPhoto(j request) throws c {
        return renren.publishPhoto(getAccessToken(), request);
    }

    /** 发一条带链接的新鲜事，成功返回 true */
    public boolean publishFeed(String message, String name, String imageUrl, String link) throws c {
        // Any SDK error c propagates to the caller; a post id of 0 or less counts as failure.
        return renren.publishFeed(getAccessToken(), name, message, link, imageUrl, message).getPostId() > 0;
    }

    public String getErrorMessage(c error) {
        return "人人网返回错误(" + error.getErrorCode() + ")：" + error.getMessage();
    }
}
