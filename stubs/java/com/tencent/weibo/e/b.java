package com.tencent.weibo.e;

import com.tencent.weibo.oauth.TencentOAuth;

/**
 * Stand-in for the Tencent Weibo SDK (not served by any registry): the OAuth 1.0 state that the
 * app keeps and passes to every call.
 */
public class b extends TencentOAuth {
    private static final long serialVersionUID = 1L;

    public b(String appKey, String appSecret, String callbackUrl) {
        super(appKey, appSecret, callbackUrl);
    }

    /** The token (oauth_token). */
    public String e() {
        return getToken();
    }

    /** The token's secret (oauth_token_secret). */
    public String f() {
        return getTokenSecret();
    }
}
