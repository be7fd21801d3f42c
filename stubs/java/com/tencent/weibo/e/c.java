package com.tencent.weibo.e;

import java.util.UUID;

/**
 * Stand-in for the Tencent Weibo SDK (not served by any registry): the OAuth 1.0 steps. Sign-in is
 * not rebuilt: a request token is made from the app key and the time, the authorization page
 * grants at once (its address is the callback with the token and a verifier made from the app
 * secret), and the verifier is exchanged for an access token whose secret is made from the app
 * secret, so that the other calls can check it.
 */
public final class c {
    private c() {
    }

    /** Gets a request token into oauth and gives the address of the authorization page. */
    public static String authorizeUrl(b oauth) {
        oauth.setToken(digest(oauth.getAppKey() + ":" + System.currentTimeMillis()));
        oauth.setTokenSecret(digest(oauth.getAppSecret() + ":" + oauth.getToken()));
        return oauth.getCallbackUrl() + "?oauth_token=" + oauth.getToken() + "&oauth_verifier="
                + digest(oauth.getAppSecret() + ":verifier:" + oauth.getToken());
    }

    /** Exchanges the authorized request token in oauth for an access token (an access token is kept). */
    public static b b(b oauth) throws Exception {
        if (oauth != null && oauth.getToken() != null && secretOf(oauth).equals(oauth.getTokenSecret())) {
            return oauth; // already an access token: nothing left to exchange
        }
        if (oauth == null || !digest(oauth.getAppSecret() + ":verifier:" + oauth.getToken()).equals(oauth.getVerifier())) {
            throw new Exception("oauth_verifier does not match the request token");
        }
        b access = new b(oauth.getAppKey(), oauth.getAppSecret(), oauth.getCallbackUrl());
        access.setToken(digest(oauth.getAppKey() + ":" + oauth.getToken() + ":" + oauth.getVerifier()));
        access.setTokenSecret(secretOf(access));
        return access;
    }

    /** The secret that belongs to the access token in oauth. */
    public static String secretOf(b oauth) {
        return digest(oauth.getAppSecret() + ":access:" + oauth.getToken());
    }

    /** The open id of the one account of this phone for the app. */
    public static String openIdOf(b oauth) {
        return digest("openid:" + oauth.getAppKey()).toUpperCase();
    }

    static String digest(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes()).toString().replace("-", "");
    }
}
