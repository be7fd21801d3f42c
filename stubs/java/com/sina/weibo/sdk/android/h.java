package com.sina.weibo.sdk.android;

/**
 * Stand-in for the Sina Weibo SDK (not served by any registry): the authorization could not be
 * shown or answered.
 */
public class h extends Exception {
    public h(String message) {
        super(message);
    }
}
