package com.renren.api.connect.android.common;

/**
 * Stand-in for the Renren Connect SDK (not served by any registry): the base of a listener for
 * the answer of type T to an API call.
 */
public abstract class a_2<T> {
}
