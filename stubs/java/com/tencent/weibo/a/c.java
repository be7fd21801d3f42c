package com.tencent.weibo.a;

import com.tencent.weibo.e.b;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tencent Weibo SDK (not served by any registry): posting to the timeline. There
 * is no Tencent server here: the answer is built from the request, "ret" 3 for a token whose
 * secret does not match, "ret" 1 for no text or a picture that is not there, else "ret" 0 with
 * the new post's id and time.
 */
public class c {
    private final String version;

    public c(String version) {
        this.version = version;
    }

    /** Posts content with the picture at picpath. */
    public String a(b oauth, String format, String content, String clientip, String jing, String wei,
            String picpath, String syncflag) {
        return post(oauth, content, picpath == null ? "" : picpath);
    }

    /** Posts content. */
    public String a(b oauth, String format, String content, String clientip, String jing, String wei,
            String syncflag) {
        return post(oauth, content, null);
    }

    /** Closes the connections; this stand-in holds none open. */
    public void a() {
    }

    private String post(b oauth, String content, String picpath) {
        if (!ApiAnswer.isAccessToken(oauth)) {
            return ApiAnswer.error(3, "check sign error, api version " + version).toString();
        }
        if (content == null || content.trim().length() == 0) {
            return ApiAnswer.error(1, "param error, no content").toString();
        }
        if (picpath != null && !new File(picpath).isFile()) {
            return ApiAnswer.error(1, "param error, picture not found: " + picpath).toString();
        }
        try {
            long time = System.currentTimeMillis();
            JSONObject data = new JSONObject();
            data.put("id", String.valueOf((oauth.e() + content + time).hashCode() & 0x7fffffffL));
            data.put("time", time / 1000);
            return ApiAnswer.ok(data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
