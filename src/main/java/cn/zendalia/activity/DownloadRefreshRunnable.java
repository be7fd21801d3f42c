/*
 * Redraws the list. SingerOpusAdapter.onDownloadComplete posts it on the activity handler with a
 * 500 ms delay.
 */
package cn.zendalia.activity;

final class DownloadRefreshRunnable implements Runnable {
    DownloadRefreshRunnable(SingerOpusAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.notifyDataSetChanged();
    }

    final SingerOpusAdapter adapter;
}
