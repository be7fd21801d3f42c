package com.renren.api.connect.android.a;

/**
 * Stand-in for the Renren Connect SDK (not served by any registry): an API call that Renren
 * refused, with its error code.
 */
public class c extends Exception {
    private final int errorCode;

    public c(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
