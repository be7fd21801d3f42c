package com.renren.api.connect.android.c;

import android.os.Bundle;

/**
 * Stand-in for the Renren Connect SDK (not served by any registry): what an authorization answers.
 */
public interface a_2 {
    /** Authorized: access_token, expires_in (seconds) and scope. */
    void a(Bundle values);

    void a(com.renren.api.connect.android.a.a_2 error);

    /** The user left the login. */
    void a();

    /** The user refused the authorization. */
    void b(Bundle values);
}
