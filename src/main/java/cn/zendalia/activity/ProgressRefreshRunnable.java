/*
 * Redraws the list after a download progress change. SingerOpusAdapter.updateProgress posts it
 * with a 500 ms delay.
 */
package cn.zendalia.activity;

final class ProgressRefreshRunnable implements Runnable {
    ProgressRefreshRunnable(SingerOpusAdapter singeropusadapter) {
        adapter = singeropusadapter;
    }

    @Override
    public final void run() {
        adapter.notifyDataSetChanged();
    }

    final SingerOpusAdapter adapter;
}
