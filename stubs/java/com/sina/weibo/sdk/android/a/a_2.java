package com.sina.weibo.sdk.android.a;

import com.sina.weibo.sdk.android.i;
import com.sina.weibo.sdk.android.net.g;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Sina Weibo SDK (not served by any registry): posts a status, with or without
 * a picture, for an access token. There is no Weibo server here: the request is checked (a token,
 * one that has not run out, a picture that exists) and the listener gets success or the error the
 * server would give, on a worker thread as the SDK answers.
 */
public class a_2 {
    private final com.sina.weibo.sdk.android.a_2 accessToken;

    public a_2(com.sina.weibo.sdk.android.a_2 accessToken) {
        this.accessToken = accessToken;
    }

    /** Posts the text content at the given latitude and longitude (may be empty). */
    public void a(String content, String lat, String lon, g listener) {
        post("/2/statuses/update.json", content, null, listener);
    }

    /** Posts the text content with the picture at file. */
    public void a(String content, String file, String lat, String lon, g listener) {
        post("/2/statuses/upload.json", content, file, listener);
    }

    private void post(final String request, final String content, final String file, final g listener) {
        new Thread(() -> {
            i error = check(request, file);
            if (error == null) {
                listener.a();
            } else {
                listener.a(error);
            }
        }).start();
    }

    private i check(String request, String file) {
        String token = accessToken.getToken();
        if (token == null || token.length() == 0) {
            return error(request, 21301, "auth faild!");
        }
        if (!accessToken.isSessionValid()) {
            return error(request, 21327, "expired_token");
        }
        if (file != null && !new File(file).isFile()) {
            return error(request, 10008, "param error, picture not found: " + file);
        }
        return null;
    }

    private static i error(String request, int code, String message) {
        try {
            JSONObject json = new JSONObject();
            json.put("request", request);
            json.put("error_code", code);
            json.put("error", message);
            return new i(json.toString(), 400);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
