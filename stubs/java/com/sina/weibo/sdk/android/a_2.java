package com.sina.weibo.sdk.android;

/**
 * Stand-in for the Sina Weibo SDK (not served by any registry): an access token and the time it
 * runs out, from its lifetime in seconds.
 */
public class a_2 {
    private final String token;
    private final long expiresTime;

    public a_2(String token, String expiresIn) {
        this.token = token;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            // no lifetime: the token counts as run out
        }
        this.expiresTime = System.currentTimeMillis() + seconds * 1000;
    }

    public String getToken() {
        return token;
    }

    public boolean isSessionValid() {
        return token != null && token.length() != 0 && System.currentTimeMillis() < expiresTime;
    }
}
