/*
 * Tracks progress in atomic integers and calls the abstract callback in batches. increment adds to
 * both the running total and a step counter, and reports once the step reaches progressSize or the
 * total reaches max.
 */
package com.androidquery.util;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class IncreaseProgressCallback extends ProgressCallback {
    private static final int PROGRESS_SIZE = 128 * 1024;
    private int progressSize = PROGRESS_SIZE;
    private final AtomicInteger progress = new AtomicInteger(0);
    private final AtomicInteger max = new AtomicInteger(0);
    private final AtomicInteger step = new AtomicInteger(0);

    @Override
    public abstract void callback(ProgressCallback callback);

    @Override
    public void setProgressSize(int progressSize) {
        this.progressSize = progressSize;
    }

    @Override
    public int getProgress() {
        return progress.get();
    }

    @Override
    public int getMax() {
        return max.get();
    }

    @Override
    public void setProgress(int progress) {
        this.progress.set(progress);
    }

    @Override
    public void setMax(int max) {
        // Adds to max rather than replacing it, so setMax(100) followed by setMax(50) gives 150.
        this.max.addAndGet(max);
    }

    @Override
    public void increment(int diff) {
        progress.addAndGet(diff);
        step.addAndGet(diff);
        // With progressSize 131072 and increments of 50000, the third call reaches 150000 and
        // fires; while max is 0, every call fires.
        if (step.intValue() >= progressSize || progress.intValue() >= max.intValue()) {
            step.set(0);
            callback(this);
        }
    }

}
