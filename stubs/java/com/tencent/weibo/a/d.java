package com.tencent.weibo.a;

import com.tencent.weibo.e.b;
import com.tencent.weibo.e.c;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tencent Weibo SDK (not served by any registry): the user API. There is no
 * Tencent server here: the answer is built from the request, "ret" 0 with the account's openid
 * for a valid access token, "ret" 3 for a token whose secret does not match.
 */
public class d {
    private final String version;

    public d(String version) {
        this.version = version;
    }

    /** The user info of the account that oauth is signed in as, in the given format (json). */
    public String a(b oauth, String format) {
        try {
            if (!ApiAnswer.isAccessToken(oauth)) {
                return ApiAnswer.error(3, "check sign error, api version " + version).toString();
            }
            JSONObject data = new JSONObject();
            data.put("openid", c.openIdOf(oauth));
            return ApiAnswer.ok(data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
