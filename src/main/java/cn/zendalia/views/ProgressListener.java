/*
 * Declares a one-method listener, onProgress, that receives a single int value.
 */
package cn.zendalia.views;

public interface ProgressListener {

    void onProgress(int i);
}
