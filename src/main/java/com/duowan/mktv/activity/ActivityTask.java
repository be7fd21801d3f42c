/*
 * Runs each subclass's run on the activity's UI thread when it is constructed.
 */
package com.duowan.mktv.activity;

public abstract class ActivityTask implements Runnable {
    final BaseActivity activity;

    public ActivityTask(BaseActivity a) {
        activity = a;
        a.runOnUiThread(this);
    }
}
