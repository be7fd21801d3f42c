/*
 * Runs the adapter's loadInBackground off the UI thread and stores its result in keepLoading. Back
 * on the UI thread, success calls onLoaded, while a thrown exception sets keepLoading from
 * handleError. onLoadFinished follows in both cases.
 */
package com.duowan.mktv.adapter;

import android.os.AsyncTask;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LoadTask extends AsyncTask {
    AsyncLoadAdapter adapter = null;
    
    protected final Object doInBackground(Object... params) {
        return load();
    }
    
    protected final void onPostExecute(Object object) {
        // The cast holds because load returns only an exception or null.
        Exception e = (Exception) object;
        if (e == null) {
            adapter.onLoaded();
        } else {
            AtomicBoolean ab = ((AsyncLoadAdapter) adapter).keepLoading;
            AsyncLoadAdapter asyncAdapter = adapter;
            View view = ((AsyncLoadAdapter) adapter).loadingView;
            ab.set(AsyncLoadAdapter.handleError(e));
        }
        adapter.onLoadFinished();
    }
    
    protected LoadTask(AsyncLoadAdapter asyncAdapter) {
        adapter = asyncAdapter;
    }
    
    /**
     * Catches any Exception so it can be handed to the UI thread instead of ending the task.
     */
    private Exception load() {
        Exception e = null;
        try {
            ((AsyncLoadAdapter) adapter).keepLoading.set(adapter.loadInBackground());
        } catch (Exception exception) {
            e = exception;
        }
        return e;
    }
}
