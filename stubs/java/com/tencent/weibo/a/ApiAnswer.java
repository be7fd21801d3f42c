package com.tencent.weibo.a;

import com.tencent.weibo.e.b;
import com.tencent.weibo.e.c;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the stand-in for the Tencent Weibo SDK (not served by any registry): the answer
 * envelope of its APIs and the check of an access token.
 */
final class ApiAnswer {
    private ApiAnswer() {
    }

    static boolean isAccessToken(b oauth) {
        return oauth != null && oauth.e() != null && oauth.e().length() != 0
                && c.secretOf(oauth).equals(oauth.f());
    }

    static JSONObject ok(JSONObject data) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("ret", 0);
        json.put("errcode", 0);
        json.put("msg", "ok");
        json.put("data", data);
        return json;
    }

    static JSONObject error(int ret, String msg) {
        try {
            JSONObject json = new JSONObject();
            json.put("ret", ret);
            json.put("errcode", ret);
            json.put("msg", msg);
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
