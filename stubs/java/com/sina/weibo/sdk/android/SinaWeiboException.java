package com.sina.weibo.sdk.android;

/**
 * Stand-in for the Sina Weibo SDK (not served by any registry): the failure of a request, as the
 * SDK's net package throws it.
 */
public class SinaWeiboException extends Exception {
    public SinaWeiboException(String message) {
        super(message);
    }
}
