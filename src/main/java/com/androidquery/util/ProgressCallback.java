package com.androidquery.util;

import android.app.ProgressDialog;

/**
 * Receives the progress of an AQuery transfer. Handed to AQuery.progress(Object), it is fed by
 * AQuery's own Progress the way a ProgressDialog is: setMax with the length to read, then
 * incrementProgressBy for every chunk read. It is never shown; instead callback(this) runs each
 * time progressSize more units have come in, and when progress reaches max. Built with the
 * context given to AQUtility.setContext, on a thread with a looper (as every dialog).
 */
public abstract class ProgressCallback extends ProgressDialog {
    /**
     * Default of 128 KiB between callbacks, counted in the units given to incrementProgressBy.
     */
    private int progressSize = 128 * 1024;
    private int progress;
    private int max;
    private int step;

    public ProgressCallback() {
        super(AQUtility.getContext());
    }

    public abstract void callback(ProgressCallback callback);

    public void setProgressSize(int progressSize) {
        this.progressSize = progressSize;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public int getMax() {
        return max;
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public final void incrementProgressBy(int diff) {
        increment(diff);
    }

    public void increment(int diff) {
        progress += diff;
        step += diff;
        // Until setMax is called max is 0, so every increment calls back. Example: max 300 KiB, 64
        // KiB chunks: calls at 128, 256 and 300 KiB.
        if (step >= progressSize || progress >= max) {
            // Any overshoot past progressSize is dropped, so later calls can drift past exact
            // multiples.
            step = 0;
            callback(this);
        }
    }

    /**
     * AQuery shows and dismisses its progress dialog around the transfer; this one stays hidden.
     */
    @Override
    public void show() {
    }
}
