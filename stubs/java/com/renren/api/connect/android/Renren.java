package com.renren.api.connect.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.renren.api.connect.android.a.c;
import com.renren.api.connect.android.feed.FeedPublishResponseBean;
import com.renren.api.connect.android.photos.j;
import com.renren.api.connect.android.photos.k;

import java.util.UUID;

/**
 * Stand-in for the Renren Connect SDK (not served by any registry): authorization and the two
 * calls the app makes. Sign-in is not rebuilt: authorizing grants at once a token made from the
 * api key, the permissions and the time, ending in "-" and the uid of the one account of this
 * phone (made from the app's package and key), and answers the listener on the main thread.
 * There is no Renren server either: a call is checked (a token of this app, the required
 * fields) and answered with a new id.
 */
public class Renren {
    /** Lifetime of a granted token, in seconds. */
    static final long TOKEN_LIFETIME = 30L * 24 * 3600;

    private final String apiKey;
    private final String uid;

    public Renren(String apiKey, Context context) {
        this.apiKey = apiKey;
        this.uid = String.valueOf(UUID.nameUUIDFromBytes((context.getPackageName() + ":" + apiKey).getBytes())
                .getMostSignificantBits() & 0xfffffffL);
    }

    public void authorize(Activity activity, final String[] permissions, final com.renren.api.connect.android.c.a_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (apiKey == null || apiKey.length() == 0) {
                listener.a(new com.renren.api.connect.android.a.a_2("invalid_client: no api key"));
                return;
            }
            String scope = permissions == null ? "" : String.join(" ", permissions);
            Bundle values = new Bundle();
            values.putString("access_token", digest(apiKey + ":" + scope + ":" + System.currentTimeMillis()) + "-" + uid);
            values.putString("expires_in", String.valueOf(TOKEN_LIFETIME));
            values.putString("scope", scope);
            listener.a(values);
        });
    }

    public FeedPublishResponseBean publishFeed(String accessToken, String name, String description, String url,
            String imageUrl, String message) throws c {
        checkToken(accessToken);
        if (name == null || name.length() == 0 || url == null || url.length() == 0) {
            throw new c(200, "name and url are required");
        }
        return new FeedPublishResponseBean(newId(accessToken + name + url + message));
    }

    public k publishPhoto(String accessToken, j photo) throws c {
        checkToken(accessToken);
        if (photo.getFile() == null) {
            throw new c(200, "no photo");
        }
        return new k(newId(accessToken + photo.getFile().getPath() + photo.getFile().length() + photo.getCaption()));
    }

    private void checkToken(String accessToken) throws c {
        if (accessToken == null || !accessToken.endsWith("-" + uid)) {
            throw new c(2002, "invalid access_token");
        }
    }

    private static long newId(String request) {
        return (request + System.nanoTime()).hashCode() & 0x7fffffffL | 1L;
    }

    private static String digest(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes()).toString().replace("-", "");
    }
}
