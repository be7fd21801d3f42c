/*
 * Declares a one-method callback, onComplete, that takes no arguments and returns nothing.
 */
package cn.zendalia.views;

public interface CompletionCallback {

    void onComplete();
}
