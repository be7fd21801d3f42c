package com.sina.weibo.sdk.android.b;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.android.d;
import com.sina.weibo.sdk.android.h;

import java.util.UUID;

/**
 * Stand-in for the Sina Weibo SDK (not served by any registry): single sign-on. Sign-in is not
 * rebuilt: authorizing grants at once a token made from the app key and the time, for the one
 * account of this phone (its uid made from the app's package and key), and answers the listener
 * on the main thread.
 */
public class a_2 {
    /** The request code of an authorization answered through onActivityResult. */
    public static final int REQUEST_CODE = 32973;
    /** Lifetime of a granted token, in seconds. */
    static final long TOKEN_LIFETIME = 7 * 24 * 3600;

    private final Activity activity;
    private final String appKey;
    private d listener;

    public a_2(Activity activity, String appKey) {
        this.activity = activity;
        this.appKey = appKey;
    }

    /** Authorizes; the answer reaches listener. */
    public void a(final d listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appKey == null || appKey.length() == 0) {
                listener.a(new h("no app key"));
                return;
            }
            Bundle values = new Bundle();
            values.putString("access_token", "2.00" + digest(appKey + ":" + System.currentTimeMillis()));
            values.putString("expires_in", String.valueOf(TOKEN_LIFETIME));
            values.putString("uid", String.valueOf(UUID.nameUUIDFromBytes(
                    (activity.getPackageName() + ":" + appKey).getBytes()).getMostSignificantBits()
                    & 0xffffffffL));
            listener.a(values);
        });
    }

    /** Passes an authorization answered through onActivityResult to the listener. */
    public void a(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            listener.a(data.getExtras());
        } else {
            listener.a();
        }
    }

    private static String digest(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes()).toString().replace("-", "");
    }
}
