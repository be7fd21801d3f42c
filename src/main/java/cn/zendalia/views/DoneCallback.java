/*
 * Declares a one-method callback, onDone, that takes no arguments and returns nothing.
 */
package cn.zendalia.views;

public interface DoneCallback {

    void onDone();
}
