package com.renren.api.connect.android.a;

/**
 * Stand-in for the Renren Connect SDK (not served by any registry): an authorization that failed.
 */
public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
