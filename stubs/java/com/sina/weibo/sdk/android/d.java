package com.sina.weibo.sdk.android;

import android.os.Bundle;

/**
 * Stand-in for the Sina Weibo SDK (not served by any registry): what an authorization answers.
 */
public interface d {
    /** Authorized: access_token, expires_in (seconds) and uid. */
    void a(Bundle values);

    void a(i error);

    void a(h error);

    /** Cancelled by the user. */
    void a();
}
