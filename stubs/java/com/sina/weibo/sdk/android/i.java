package com.sina.weibo.sdk.android;

/**
 * Stand-in for the Sina Weibo SDK (not served by any registry): a failed request or authorization
 * with its status code; the message is the server's JSON error.
 */
public class i extends SinaWeiboException {
    private final int statusCode;

    public i(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    /** The status code of the failed request. */
    public int a() {
        return statusCode;
    }
}
