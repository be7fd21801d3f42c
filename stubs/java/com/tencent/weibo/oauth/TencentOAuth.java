package com.tencent.weibo.oauth;

import java.io.Serializable;

/**
 * Stand-in for the Tencent Weibo SDK (not served by any registry): the OAuth (1.0) state of the
 * app against Tencent Weibo: app key and secret, callback address, token and its secret, and the
 * verifier that the authorization page gives back.
 */
public class TencentOAuth implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String appKey;
    private final String appSecret;
    private final String callbackUrl;
    private String token = "";
    private String tokenSecret = "";
    private String verifier = "";

    public TencentOAuth(String appKey, String appSecret, String callbackUrl) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.callbackUrl = callbackUrl;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }

    public String getVerifier() {
        return verifier;
    }

    public void setVerifier(String verifier) {
        this.verifier = verifier;
    }
}
