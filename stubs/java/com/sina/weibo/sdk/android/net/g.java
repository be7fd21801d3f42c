package com.sina.weibo.sdk.android.net;

import com.sina.weibo.sdk.android.i;

/**
 * Stand-in for the Sina Weibo SDK (not served by any registry): what a request answers.
 */
public interface g {
    /** The request succeeded. */
    void a();

    void a(i error);
}
